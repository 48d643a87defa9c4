/*
 * Exercises the appointment lists and a past consultation's detail against the test backend, for a
 * patient and for a doctor. Each test edits backend rows first, then logs in and opens a drawer
 * page through openDrawerPage. shownPage waits until the pager's fragment at a position shows real
 * rows or an empty view, with rows telling loaded rows from placeholders. button finds a row's
 * visible action by its text. The tests then read texts and tap buttons, and check both the screen
 * and the backend rows those taps change.
 */
package com.tallevan.sehatkahani.appointments;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.BrandSelectionActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.PastAppointmentDetailActivity;
import com.tallevan.sehatkahani.activities.SearchDoctorsActivity;
import com.tallevan.sehatkahani.doctors.DoctorsSupport;
import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.fragments.PastAppointmentsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/** Appointments upcoming and past, by status, a past consultation's detail, cancel and consult. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider with Robolectric before each test, so Picasso can
        // be used while the screens run.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Logs in and taps a drawer item of the main screen, as a person would. */
    private MainActivity openDrawerPage(String email, int itemId) {
        MainActivity main = DoctorsSupport.logInToMain(email);
        DoctorsSupport.openPage(main, itemId);
        return main;
    }

    /** The list page the pager shows now, once it has loaded. */
    private PastAppointmentsFragment shownPage(Fragment tabs, int position) {
        await(() -> {
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id,
            // which defaults to the position.
            Fragment f = tabs.getChildFragmentManager().findFragmentByTag("f" + position);
            // A page counts as loaded once it has real rows or shows one of its two empty views.
            // Placeholder rows give 0 from rows, so the wait continues past them.
            return f instanceof PastAppointmentsFragment && f.getView() != null && (rows(f) > 0
                    || f.getView().findViewById(R.id.constraint_no_upcoming).getVisibility() == View.VISIBLE
                    || f.getView().findViewById(R.id.txt_empty_text).getVisibility() == View.VISIBLE);
        });
        Fragment page = tabs.getChildFragmentManager().findFragmentByTag("f" + position);
        assertTrue("page " + position + " never loaded", page instanceof PastAppointmentsFragment);
        // Lets the newly loaded rows bind and lay out before callers read their texts.
        AppTestSupport.idle(300);
        return (PastAppointmentsFragment) page;
    }

    private static int rows(Fragment page) {
        ViewGroup list = page.getView().findViewById(R.id.list_appointments);
        // shimmer placeholders have no status label
        return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.txt_appointment_status) != null ? list.getChildCount() : 0;
    }

    private static Fragment current(MainActivity main) {
        // The drawer pages are swapped in content_frame, so this returns whichever page is open
        // now.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Clicks the first visible view with the given id and text in a list page's rows. */
    private static View button(Fragment page, String text) {
        ViewGroup list = page.getView().findViewById(R.id.list_appointments);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView b = list.getChildAt(i).findViewById(R.id.btn_consult_cancel_details);
            // Rows share one button id for consult, cancel and details, so the text, compared
            // without case, tells them apart; hidden buttons are skipped.
            if (b != null && b.getVisibility() == View.VISIBLE && b.getText().toString().equalsIgnoreCase(text)) {
                return b;
            }
        }
        // The failure message lists the list's texts so a missing button can be diagnosed.
        throw new AssertionError("no " + text + " button in " + texts(list));
    }

    @Test
    public void upcomingAndPastTabsListThePatientsAppointments() {
        // three whole hours ahead, give or take the minute the screens take to open
        backend.find("appointments", "id", "2").addProperty("startTime", System.currentTimeMillis() + 3 * 3600_000L + 59_000);
        MainActivity main = openDrawerPage("patient@example.com", R.id.nav_my_appointments);
        Fragment tabs = current(main);
        PastAppointmentsFragment upcoming = shownPage(tabs, 0);
        List<String> shown = texts(upcoming.getView());
        assertTrue(shown.toString(), shown.contains("Upcoming") && shown.contains("0 d 3 h 0 min"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("Imran")));

        ((ViewPager2) tabs.getView().findViewById(R.id.viewPager2)).setCurrentItem(1);
        List<String> past = texts(shownPage(tabs, 1).getView());
        // The Past tab holds only consulted appointments, with neither upcoming nor cancelled
        // ones.
        assertTrue(past.toString(), past.contains("Consulted"));
        assertTrue(past.toString(), !past.contains("Upcoming") && !past.contains("Cancelled"));
    }

    @Test
    public void aPatientWithoutAppointmentsSeesTheBookingPrompt() {
        // Drops appointment 8 from the table so that this patient's upcoming list loads empty, as
        // the assertions below expect.
        backend.table("appointments").remove(backend.find("appointments", "id", "8"));
        MainActivity main = openDrawerPage("bilal.ahmed@example.com", R.id.nav_my_appointments);
        PastAppointmentsFragment upcoming = shownPage(current(main), 0);
        assertEquals(View.VISIBLE, upcoming.getView().findViewById(R.id.constraint_no_upcoming).getVisibility());
        assertEquals(View.GONE, upcoming.getView().findViewById(R.id.list_appointments).getVisibility());
        assertTrue(texts(upcoming.getView()).toString(), texts(upcoming.getView()).contains("Book appointment"));
        // The empty-state prompt itself is clickable and leads to the doctor search.
        upcoming.getView().findViewById(R.id.constraint_no_upcoming).performClick();
        assertEquals(SearchDoctorsActivity.class.getName(), AppTestSupport.nextScreen(main).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eightStatusTabsEachListTheirOwnAppointments() {
        MainActivity main = openDrawerPage("patient@example.com", R.id.nav_appointments);
        Fragment tabs = current(main);
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tabs);
        // The status screen has eight tabs, with Cancelled at index 6.
        assertEquals(8, tabLayout.getTabCount());
        AppTestSupport.assertTabsWhole(tabLayout);
        assertEquals("Cancelled", tabLayout.getTabAt(6).getText().toString());

        // The All page's rows are used again as it scrolls: each shows only what goes with its own status.
        RecyclerView all = shownPage(tabs, 0).getView().findViewById(R.id.list_appointments);
        for (int p = 0; p < all.getAdapter().getItemCount(); p++) {
            all.scrollToPosition(p);
            AppTestSupport.idle(50);
            List<String> row = texts(all.findViewHolderForAdapterPosition(p).itemView);
            // A row may show the "d h min" countdown only if it reads Upcoming, and a cancellation
            // reason only if it reads Cancelled. Recycled rows must clear both when rebound to
            // another status.
            assertTrue(row.toString(), row.contains("Upcoming") || row.stream().noneMatch(t -> t.matches("\\d+ d \\d+ h \\d+ min")));
            assertTrue(row.toString(), row.contains("Cancelled") || !row.contains("Reason for cancellation"));
        }

        ((ViewPager2) tabs.getView().findViewById(R.id.viewpager)).setCurrentItem(6, false);
        List<String> cancelled = texts(shownPage(tabs, 6).getView());
        assertTrue(cancelled.toString(), cancelled.contains("Cancelled"));
        assertTrue(cancelled.toString(), !cancelled.contains("Upcoming") && !cancelled.contains("Consulted"));
    }

    /** Seeded consultation 2 (Ayesha with Sana) with the seeded prescription: its detail, opened from My appointments' Past tab. */
    private PastAppointmentDetailActivity openPastConsultation(String email) {
        // Links prescription 1 to consultation 2 so that the detail opened below has a
        // prescription to show.
        backend.find("prescriptions", "id", "1").addProperty("consultationId", 2);
        MainActivity main = openDrawerPage(email, R.id.nav_my_appointments);
        Fragment tabs = current(main);
        ((ViewPager2) tabs.getView().findViewById(R.id.viewPager2)).setCurrentItem(1);
        button(shownPage(tabs, 1), "Details").performClick();

        PastAppointmentDetailActivity detail = AppTestSupport.open(AppTestSupport.nextScreen(main));
        // The consultation loads asynchronously; the idle after it lets the detail's tabs build.
        await(() -> detail.getConsultation() != null);
        AppTestSupport.idle(500);
        return detail;
    }

    @Test
    public void aPastConsultationShowsItsTabsAndOrdersThePrescribedMedicines() {
        PastAppointmentDetailActivity detail = openPastConsultation("patient@example.com");
        TabLayout tabLayout = detail.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        // description, prescription and chat: the notes tab is the doctor's alone
        assertEquals(3, titles.size());

        ((ViewPager2) detail.findViewById(R.id.viewpager2)).setCurrentItem(1);
        AppTestSupport.idle(500);
        // For the patient, the prescription is tab 1 of three, so its fragment is tagged f1.
        Fragment prescription = detail.getSupportFragmentManager().findFragmentByTag("f1");
        assertTrue(texts(prescription.getView()).toString(), texts(prescription.getView()).stream().anyMatch(t -> t.contains("Paracetamol")));
        // Ordering from the prescription opens brand selection.
        prescription.getView().findViewById(R.id.btn_order_pharmacy).performClick();
        Intent order = AppTestSupport.nextScreen(detail);
        assertEquals(BrandSelectionActivity.class.getName(), order.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDoctorsPastConsultationShowsFourWholeTabsAndNoOrder() {
        PastAppointmentDetailActivity detail = openPastConsultation("sana.malik@example.com");
        TabLayout tabLayout = detail.findViewById(R.id.tabs);
        // The doctor gets one tab more than the patient, and all four must fit whole at 360 dp
        // wide.
        assertEquals(4, tabLayout.getTabCount());
        AppTestSupport.assertTabsWhole(tabLayout);
        tabLayout.getTabAt(2).select();
        AppTestSupport.idle(500);
        // With the doctor's extra tab the prescription sits at index 2, hence the tag f2.
        View prescription = detail.getSupportFragmentManager().findFragmentByTag("f2").getView();
        assertTrue(texts(prescription).toString(), texts(prescription).stream().anyMatch(t -> t.contains("Paracetamol")));
        // The same prescription page hides the pharmacy order button for the doctor.
        assertFalse(prescription.findViewById(R.id.btn_order_pharmacy).isShown());
    }

    @Test
    public void cancellingAnUpcomingAppointmentTakesItOffTheUpcomingTab() {
        MainActivity main = openDrawerPage("patient@example.com", R.id.nav_my_appointments);
        PastAppointmentsFragment upcoming = shownPage(current(main), 0);
        button(upcoming, "Cancel").performClick();
        AppTestSupport.idle(500);
        // The cancel dialog is shown from the list page, so it is found in that page's child
        // fragment manager.
        DialogFragment dialog = (DialogFragment) upcoming.getChildFragmentManager().findFragmentByTag("cancel_appointment_dialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        assertFalse(root.findViewById(R.id.txt_reason_empty_text).isShown());
        // Choosing Other and pressing done without writing a reason must bring up the empty-reason
        // message, which must also be reachable on screen.
        root.findViewById(R.id.radio_other).performClick();
        root.findViewById(R.id.btn_done).performClick();
        AppTestSupport.assertReachable(root.findViewById(R.id.txt_reason_empty_text));
        // A fixed reason needs no text, so done now submits the cancellation.
        root.findViewById(R.id.radio_better).performClick();
        root.findViewById(R.id.btn_done).performClick();

        // Waits first for the backend row to change, then for the list to reload and show the
        // empty prompt.
        await(() -> "Cancelled".equals(backend.find("appointments", "id", "2").get("status").getAsString()));
        assertEquals("Cancelled", backend.find("appointments", "id", "2").get("status").getAsString());
        await(() -> upcoming.getView().findViewById(R.id.constraint_no_upcoming).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, upcoming.getView().findViewById(R.id.constraint_no_upcoming).getVisibility());
    }

    @Test
    public void anUpcomingAppointmentPastItsEndReadsAsExpired() {
        // A start three hours back puts the whole slot in the past, so the row reads expired and
        // offers no Consult.
        backend.find("appointments", "id", "2").addProperty("startTime", System.currentTimeMillis() - 3 * 3600_000L);
        MainActivity main = openDrawerPage("patient@example.com", R.id.nav_my_appointments);
        List<String> row = texts(shownPage(current(main), 0).getView());
        assertTrue(row.toString(), row.contains("Appointment expired") && !row.contains("Consult"));
    }

    @Test
    public void anAppointmentDueNowStartsAConsultation() {
        // a slot across midnight UTC (23:30 to 00:30): it runs for an hour
        JsonObject due = backend.find("appointments", "id", "2");
        due.addProperty("startTime", System.currentTimeMillis() - 60_000);
        // Here the times count minutes of the day: 1410 is 23 × 60 + 30, which is 23:30, and 30 is
        // 00:30.
        due.addProperty("timeStart", 1410);
        due.addProperty("timeEnd", 30);
        MainActivity main = openDrawerPage("patient@example.com", R.id.nav_my_appointments);
        PastAppointmentsFragment upcoming = shownPage(current(main), 0);
        // the waiting screen that follows rings with a ripple that repeats forever: frames then come only as the test advances the clock
        ShadowChoreographer.setPaused(true);
        button(upcoming, "Consult").performClick();
        // Tapping Consult creates a pending consultation for appointment 2 in the backend, which
        // the test polls for.
        await(() -> backend.find("consultations", "appointmentId", "2") != null);
        JsonObject created = backend.find("consultations", "appointmentId", "2");
        assertNotNull(created);
        assertEquals("Pending", created.get("status").getAsString());
    }

    @Test
    public void anAppointmentGivenInTimestampsIsJoinableUntilItsEnd() {
        long start = System.currentTimeMillis() - 60_000;
        JsonObject due = backend.find("appointments", "id", "2");
        due.addProperty("startTime", start);
        // Here the slot is given as millisecond timestamps: it began a minute ago and ends 30
        // minutes after its start, so Consult must still show.
        due.addProperty("timeStart", start);
        due.addProperty("timeEnd", start + 30 * 60_000L);
        MainActivity main = openDrawerPage("patient@example.com", R.id.nav_my_appointments);
        assertTrue(button(shownPage(current(main), 0), "Consult").isShown());
    }

    @Test
    public void anAppointmentKeepsItsStatusAndRelationThroughAParcel() {
        // Status and relation each come as a lookup whose first detail carries the shown value,
        // which getStatus and getBookedFor return.
        PastAppointment appointment = new Gson().fromJson("{\"status\":{\"id\":1,\"lookupDetails\":[{\"value\":\"Upcoming\"}]},"
                + "\"relation\":{\"id\":2,\"lookupDetails\":[{\"value\":\"Mother\"}]}}", PastAppointment.class);
        // Writes the object to a parcel and reads it back through its CREATOR, so any field not
        // written and read in the same order would be lost here.
        PastAppointment copy = AppTestSupport.throughParcel(appointment, PastAppointment.CREATOR);
        assertEquals("Upcoming", copy.getStatus());
        assertEquals("Mother", copy.getBookedFor());
        // An object read back from a parcel must not turn into a loading placeholder.
        assertFalse(copy.isShimmer());
    }
}
