package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.sehatkahani.standin.BackendServer;
import com.squareup.picasso.PicassoProvider;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.SearchDoctorsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Shared steps of the doctors tests: a logged-in patient on the online-doctors screen. */
public final class DoctorsSupport {

    private DoctorsSupport() {
    }

    /** Logs the patient in and opens the online doctors list the way the appointments tab does. */
    static SearchDoctorsActivity openOnlineDoctors() {
        logIn("patient@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorsActivity.class);
        SearchDoctorsActivity activity = AppTestSupport.open(intent);
        RecyclerView list = activity.findViewById(R.id.list_doctors);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        AppTestSupport.idle(500);
        return activity;
    }

    /** From the online doctors list: books the first doctor's first free slot and returns the checkout intent. */
    static Intent checkoutOfASlot() {
        return AppTestSupport.nextScreen(bookASlotOfTheFirstDoctor(openOnlineDoctors()));
    }

    /** Taps Book on the list's first doctor and books a slot on the screen it opens; returns that screen. */
    static BookAppointmentActivity bookASlotOfTheFirstDoctor(SearchDoctorsActivity screen) {
        clickInRow(screen, 0, R.id.btn_book_appointment);
        BookAppointmentActivity book = AppTestSupport.open(AppTestSupport.nextScreen(screen));
        bookASlot(book);
        return book;
    }

    /** On the booking screen: picks the first free slot of the next Monday or Wednesday, says who it is for and books it. */
    public static void bookASlot(BookAppointmentActivity book) {
        RecyclerView sections = pickTheNextMondayOrWednesday(book);
        RecyclerView slots = sections.getChildAt(0).findViewById(R.id.childRecyclerview);
        AppTestSupport.assertReachable(slots.getChildAt(0).findViewById(R.id.card_slot));
        slots.getChildAt(0).findViewById(R.id.card_slot).performClick();
        book.findViewById(R.id.btn_book).performClick();
        // The relations field opens once the family relations have loaded.
        await(() -> book.findViewById(R.id.spnrBookingFor) != null && book.findViewById(R.id.spnrBookingFor).isEnabled());
        book.findViewById(R.id.spnrBookingFor).performClick();
        AppTestSupport.pickFromList(0);
        ((TextInputLayout) book.findViewById(R.id.tilDescription)).getEditText().setText("Headache since two days");
        book.findViewById(R.id.btn_Book).performClick();
    }

    /** On the booking screen: taps the next Monday or Wednesday, the days the first doctor's roster gives slots; returns the slot list once it shows that day's slots. */
    static RecyclerView pickTheNextMondayOrWednesday(BookAppointmentActivity book) {
        Calendar day = Calendar.getInstance();
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && day.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY);
        // The screen opens on today's slots, or the word that there are none: a person picks a day once they show,
        // tapping it in the week shown or, when it lies in a later week, in the month.
        await(() -> book.findViewById(R.id.empty_text).getVisibility() != book.findViewById(R.id.list_slots).getVisibility());
        View cell = dayCell(book, day);
        if (cell == null) {
            ((Spinner) book.findViewById(R.id.calendar_type_spinner)).setSelection(2);
            AppTestSupport.idle(300);
            cell = dayCell(book, day);
        }
        AppTestSupport.assertReachable(cell);
        RecyclerView sections = book.findViewById(R.id.list_slots);
        // Today's slots, if any, stay until the day's answer binds the rows anew.
        Object shown = sections.getChildCount() > 0 ? ((RecyclerView) sections.getChildAt(0).findViewById(R.id.childRecyclerview)).getAdapter() : null;
        cell.performClick();
        await(() -> sections.getChildCount() > 0 && ((RecyclerView) sections.getChildAt(0).findViewById(R.id.childRecyclerview)).getAdapter() != shown
                && ((RecyclerView) sections.getChildAt(0).findViewById(R.id.childRecyclerview)).getChildCount() > 0);
        return sections;
    }

    /** The calendar's cell of the day, found by its number after the selected day's cell; null when not shown. */
    private static View dayCell(Activity book, Calendar day) {
        ViewGroup calendar = book.findViewById(R.id.calendar_view);
        boolean after = false;
        for (int row = 0; row < calendar.getChildCount(); row++) {
            for (int i = 0; i < 7; i++) {
                TextView cell = (TextView) ((ViewGroup) calendar.getChildAt(row)).getChildAt(i);
                if (after && cell.getText().toString().equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                    return cell;
                }
                after |= cell.isSelected();
            }
        }
        return null;
    }

    /** The alert dialog the screen shows next (the booking's consultation-fee message), once it shows. */
    public static AlertDialog alert() {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Loads the payment page the web view was given and hands its redirect to the web view's client, as a browser would. */
    static void followPaymentPage(Activity payment) throws Exception {
        AppTestSupport.followPaymentPage(payment.findViewById(R.id.webView));
        AppTestSupport.idle(500);
    }

    /** Logs in and opens the main screen the login leads to. */
    public static MainActivity logInToMain(String email) {
        // As main.MainSupport.prepare: a doctor's main screen asks the keyguard and for permissions.
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        MainActivity main = AppTestSupport.open(logIn(email));
        AppTestSupport.idle(1500);
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Taps a drawer item of the main screen and returns the page it shows. */
    public static Fragment openPage(MainActivity main, int item) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(item, 0);
        AppTestSupport.idle(1000);
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Adds a consultation request of the seed patient to the given doctor, as the server's create does; returns its id. */
    static int pendingConsultation(BackendServer backend, int doctorId) {
        JsonObject row = new JsonObject();
        int id = backend.nextId("consultations");
        row.addProperty("id", id);
        row.addProperty("patientId", 1);
        row.addProperty("doctorId", doctorId);
        row.addProperty("status", "Pending");
        row.add("appointmentId", JsonNull.INSTANCE);
        row.add("description", JsonNull.INSTANCE);
        row.add("notes", JsonNull.INSTANCE);
        row.addProperty("startTime", System.currentTimeMillis());
        row.add("endTime", JsonNull.INSTANCE);
        row.addProperty("createdAt", System.currentTimeMillis());
        row.add("cancelReason", JsonNull.INSTANCE);
        row.addProperty("isForCovid", false);
        backend.table("consultations").add(row);
        return id;
    }

    /** Logs in through the account screen; returns the intent of the next screen. */
    static Intent logIn(String email) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        return AppTestSupport.logIn(email, "Secret123");
    }

    /** The starting-consultation dialog's view, once the screen's fragment has opened it. */
    public static View startingDialog(FragmentManager screens) {
        await(() -> screens.findFragmentByTag("starting_consultation_dialog") != null);
        return ((DialogFragment) screens.findFragmentByTag("starting_consultation_dialog")).requireView();
    }

    /** Clicks a view inside the n-th row of the doctors list. */
    static void clickInRow(Activity activity, int row, int viewId) {
        RecyclerView list = activity.findViewById(R.id.list_doctors);
        View item = list.getChildAt(row);
        item.findViewById(viewId).performClick();
    }
}
