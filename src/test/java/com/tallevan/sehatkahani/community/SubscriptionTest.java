/*
 * Runs the subscription screens under Robolectric against the fake backend.
 * SubscriptionTabActivity's pager holds the plans page and, at index 1, the active plans page,
 * whose fragment the tests find in the activity's fragment manager. A running plan is made by
 * writing a userSubscriptions row straight into the backend before the screen opens. A test of the
 * payment path shows that an unpaid plan creates no row. The tests then follow taps through tagged
 * dialogs, the payment page, booking and the consultation dialog, and check what the app wrote to
 * the backend. openTabs or the recreate test must set the tabs field before activePlans reads it.
 */
package com.tallevan.sehatkahani.community;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.history.HistoryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.squareup.picasso.PicassoProvider;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.activities.SubscriptionPaymentTransactionActivity;
import com.tallevan.sehatkahani.activities.SubscriptionTabActivity;
import com.tallevan.sehatkahani.doctors.DoctorsSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The plans, their payment, and the running subscription, opened as the drawer's item opens them. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends BackendTestBase {

    /**
     * Set by openTabs or by the recreate test; activePlans reads it, so it must be set before that
     * helper runs.
     */
    private SubscriptionTabActivity tabs;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.logIn("patient@example.com", "Secret123");
    }

    private View openTabs() {
        tabs = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SubscriptionTabActivity.class)
                .putExtra("title", "Subscriptions"));
        return tabs.getWindow().getDecorView();
    }

    /**
     * Finds a dialog fragment by tag in the given manager, failing with the tag and the manager's
     * fragments in the message when it is absent, then clicks a button inside it and idles
     * briefly.
     */
    private static void clickDialogButton(FragmentManager fm, String tag, int buttonId) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag + " " + fm.getFragments(), dialog);
        dialog.getDialog().findViewById(buttonId).performClick();
        idle(300);
    }

    /** The plan's own subscribe button, not a plan doctor's consult button (they share an id). */
    private static View subscribeButton(View v) {
        // Depth-first search for the first view with this id; it returns null when none is found.
        if (v.getId() == R.id.subs_consult_now_btn) {
            return v;
        }
        // RecyclerView contents are skipped because the plan doctors' consult buttons carry the
        // same id.
        if (v instanceof android.view.ViewGroup && !(v instanceof androidx.recyclerview.widget.RecyclerView)) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = subscribeButton(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPlanWhosePaymentIsNotCompletedStartsNoSubscription() throws Exception {
        View root = openTabs();
        await(() -> texts(root).contains("General Care Monthly"));
        assertEquals("Subscribe now", ((android.widget.TextView) subscribeButton(root)).getText().toString());
        subscribeButton(root).performClick();
        idle(300);
        // Confirms the notice shown after Subscribe, after which the tabs start the payment
        // screen.
        clickDialogButton(tabs.getSupportFragmentManager(), "simple_dialog", R.id.btn_simple_okay);

        Intent paymentIntent = AppTestSupport.nextScreen(tabs);
        assertEquals(SubscriptionPaymentTransactionActivity.class.getName(), paymentIntent.getComponent().getClassName());
        SubscriptionPaymentTransactionActivity payment = AppTestSupport.open(paymentIntent);
        // Walks the web view through the payment page; the test then expects the payment screen to
        // finish without a completed payment.
        AppTestSupport.followPaymentPage(payment.findViewById(R.id.webView));
        idle(300);

        assertTrue(payment.isFinishing());
        assertTrue(ShadowToast.showedToast("Payment was not completed"));
        // Delivers the payment screen's result to the tabs as Android would, so they act on it; no
        // subscription row may follow.
        shadowOf(tabs).receiveResult(paymentIntent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        idle(1000);
        assertEquals(0, backend.table("userSubscriptions").size());
    }

    /**
     * Inserts an active, renewing plan for user 1 on package 1, with 2 of 3 consultations left and
     * an expiry 20 days ahead (20 × 86,400,000 ms).
     */
    private void subscribeThePatient() {
        JsonObject row = new JsonObject();
        row.addProperty("id", 1);
        row.addProperty("userId", 1);
        row.addProperty("packageId", 1);
        row.addProperty("transactionCode", 1700000000000L);
        row.addProperty("isActive", true);
        row.addProperty("renewalStatus", true);
        row.addProperty("noOfConsultations", 3);
        // Two left makes the page read "2 consultations", and one covered booking brings it to 1.
        row.addProperty("remainingNoOfConsultations", 2);
        row.addProperty("unlimitedConsultations", false);
        row.addProperty("createdAt", System.currentTimeMillis());
        row.addProperty("expiresAt", System.currentTimeMillis() + 20L * 86_400_000L);
        backend.table("userSubscriptions").add(row);
    }

    /**
     * Returns the active plans fragment among the activity's fragments, failing the test if the
     * pager has not created it.
     */
    private Fragment activePlans() {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.tallevan.sehatkahani.fragments.ActivePlansFragment) {
                return f;
            }
        }
        throw new AssertionError("no active plans page");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPatientPausesAndResumesTheRenewalOfTheActivePlan() {
        subscribeThePatient();
        View root = openTabs();
        // the page is put in place at once: the pager's slide runs only while it is drawn
        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        View page = activePlans().getView();
        await(() -> texts(page).contains("General Care Monthly"));
        assertTrue(texts(page).toString(), texts(page).contains("General Care Monthly"));
        List<String> shown = texts(page);
        // The count is the text that comes right after its label in the page's text order.
        assertEquals("2 consultations", shown.get(shown.indexOf("Consultations left") + 1));

        // Each switch tap asks for confirmation in a dialog held by the fragment's child manager;
        // only confirming changes renewal.
        AppTestSupport.assertReachable(page.findViewById(R.id.presenceSwitch));
        page.findViewById(R.id.presenceSwitch).performClick();
        idle(500);
        clickDialogButton(activePlans().getChildFragmentManager(), "confirmation_dialog", R.id.btn_simple_okay);
        // Awaits the backend's renewalStatus rather than the switch, so the request is known to
        // have reached the server.
        await(() -> !backend.find("userSubscriptions", "id", 1).get("renewalStatus").getAsBoolean());
        assertFalse(backend.find("userSubscriptions", "id", 1).get("renewalStatus").getAsBoolean());

        page.findViewById(R.id.presenceSwitch).performClick();
        idle(500);
        clickDialogButton(activePlans().getChildFragmentManager(), "confirmation_dialog", R.id.btn_simple_okay);
        await(() -> backend.find("userSubscriptions", "id", 1).get("renewalStatus").getAsBoolean());
        assertTrue(backend.find("userSubscriptions", "id", 1).get("renewalStatus").getAsBoolean());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePlansDoctorsAreListedOnceAfterThePhoneTurns() {
        subscribeThePatient();
        // Built through a controller so the same screen can be recreated below as a rotation
        // would.
        ActivityController<SubscriptionTabActivity> screen = Robolectric.buildActivity(SubscriptionTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubscriptionTabActivity.class).putExtra("title", "Subscriptions")).setup();
        tabs = screen.get();
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        RecyclerView doctors = activePlans().getView().findViewById(R.id.rv_subscription_doctors);
        // The doctors list loads after the page; its count before recreating is the count expected
        // afterwards.
        await(() -> doctors.getAdapter().getItemCount() > 0);
        int listed = doctors.getAdapter().getItemCount();
        // the screen is made anew as the phone turns; the plans page loads again and the plan's page with it
        screen.recreate();
        tabs = screen.get();
        View root = tabs.getWindow().getDecorView();
        View page = activePlans().getView();
        // Waits for the recreated plans page to show a disabled subscribe button and for the
        // active page's loading image to be gone; a second load must not have added doctors.
        await(() -> subscribeButton(root) != null && !subscribeButton(root).isEnabled()
                && page.findViewById(R.id.gif_loading).getVisibility() == View.GONE);
        assertEquals(listed, ((RecyclerView) page.findViewById(R.id.rv_subscription_doctors)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPatientWithoutAPlanIsToldItIsInactive() {
        View root = openTabs();
        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        View page = activePlans().getView();
        // The plans load first; without a plan among them the page asks for no running one.
        await(() -> texts(root).contains("General Care Monthly"));
        // The inactive message must be reachable, and the renewal switch must not show.
        AppTestSupport.assertReachable(page.findViewById(R.id.txt_inactive_subscription));
        assertFalse("the renewal switch shows without a plan", page.findViewById(R.id.presenceSwitch).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPatientBooksOneOfThePlansDoctors() {
        subscribeThePatient();
        View root = openTabs();
        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = activePlans().getView();
        // Waits for the book button as well as the plan's name, since it may appear later.
        await(() -> texts(page).contains("General Care Monthly") && page.findViewById(R.id.subs_book_btn) != null);
        page.findViewById(R.id.subs_book_btn).performClick();
        Intent next = AppTestSupport.nextScreen(tabs);
        assertNotNull(next);
        assertEquals(BookAppointmentActivity.class.getName(), next.getComponent().getClassName());
        // The plan covers the slot: booked at once, with no payment, and one of its consultations is used.
        BookAppointmentActivity book = AppTestSupport.open(next);
        // Notes the size first, so the new appointment is the row at index before.
        int before = backend.table("appointments").size();
        DoctorsSupport.bookASlot(book);
        AlertDialog covered = DoctorsSupport.alert();
        assertEquals("This consultation is covered by your subscription.",
                ((android.widget.TextView) covered.findViewById(android.R.id.message)).getText().toString());
        covered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(book::isFinishing);
        assertTrue(ShadowToast.showedToast("Appointment booked"));
        // No payment screen is started, because the plan covers the slot.
        assertNull(shadowOf(book).getNextStartedActivity());
        assertEquals("Upcoming", backend.table("appointments").get(before).getAsJsonObject().get("status").getAsString());
        // The remaining count drops from the 2 set in subscribeThePatient to 1.
        assertEquals(1, backend.find("userSubscriptions", "id", 1).get("remainingNoOfConsultations").getAsInt());
    }

    /** "Consult now" on a plan's doctor requests a consultation that the running subscription covers. */
    @Test
    public void consultNowOnAPlanDoctorRequestsAConsultationTheSubscriptionCovers() {
        // Sets up Picasso's provider for the doctor rows before the page is opened.
        Robolectric.setupContentProvider(PicassoProvider.class);
        subscribeThePatient();
        View root = openTabs();
        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(1);
        View page = activePlans().getView();
        await(() -> texts(page).contains("General Care Monthly") && page.findViewById(R.id.subs_book_btn) != null);
        ((RecyclerView) page.findViewById(R.id.rv_subscription_doctors)).getChildAt(0).findViewById(R.id.subs_consult_now_btn).performClick();
        // startingDialog returns the consultation dialog from the fragment's child manager; its
        // extras section is awaited before the start button is pressed.
        View dialog = DoctorsSupport.startingDialog(activePlans().getChildFragmentManager());
        await(() -> dialog.findViewById(R.id.constraint_consultation_dialog_extras).getVisibility() == View.VISIBLE);
        int before = backend.table("consultations").size();
        dialog.findViewById(R.id.btn_consultation_dialog).performClick();
        // The new consultation is with doctor 2 and names subscription row 1 from
        // subscribeThePatient; both ids are compared as strings.
        await(() -> backend.table("consultations").size() > before);
        JsonObject created = backend.table("consultations").get(before).getAsJsonObject();
        assertEquals("2", created.get("doctorId").getAsString());
        assertEquals("1", created.get("userSubscriptionId").getAsString());
    }
}
