/*
 * Exercises the consult button of the online doctors list through its starting dialog: a free
 * consultation booked straight away, a paid one sent on to checkout, a fee adjustment and a promo
 * code at checkout, and a plan bought there. The helpers at the bottom chain the steps:
 * startConsultation opens the dialog, continueToCheckout taps its Continue button and returns the
 * checkout intent, and payWithPromo runs checkout and the payment page. Every test runs on a 360
 * by 640 dp screen, so assertReachable checks buttons in a phone-sized layout. Consultation counts
 * are taken before each action so the new row can be read at index before.
 */
package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.sehatkahani.standin.ConsultationRoutes;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
import com.tallevan.sehatkahani.activities.PaymentTransactionActivity;
import com.tallevan.sehatkahani.activities.SearchDoctorsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An instant consultation with an online doctor from the doctors list. */
@RunWith(RobolectricTestRunner.class)
public class InstantConsultationTest extends BackendTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFirstFreeConsultationIsRequestedAndTheListCloses() {
        // One free consultation left makes the dialog offer the free path; afterwards the count
        // must drop from 1 to 0.
        backend.find("users", "email", "patient@example.com").addProperty("freeConsultations", "1");
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        int before = backend.table("consultations").size();
        View dialog = startConsultation(screen);
        await(() -> dialog.findViewById(R.id.constraint_first_free_layout).getVisibility() == View.VISIBLE);
        // Only the free button should be offered here: the paid Continue button stays hidden.
        assertFalse(dialog.findViewById(R.id.btn_consultation_dialog).isShown());
        AppTestSupport.assertReachable(dialog.findViewById(R.id.btn_first_free_consult));
        dialog.findViewById(R.id.btn_first_free_consult).performClick();
        await(() -> screen.isFinishing());
        assertEquals(before + 1, backend.table("consultations").size());
        JsonObject created = backend.table("consultations").get(before).getAsJsonObject();
        assertEquals("Pending", created.get("status").getAsString());
        // Doctor 2 is the first row of the list, the one startConsultation taps.
        assertEquals("2", created.get("doctorId").getAsString());
        assertEquals("0", backend.find("users", "email", "patient@example.com").get("freeConsultations").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPaidConsultationAsksToConfirmTheFeeThenOpensCheckout() {
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        View dialog = startConsultation(screen);
        await(() -> dialog.findViewById(R.id.constraint_consultation_dialog_extras).getVisibility() == View.VISIBLE);
        // The fee of 1000 shown in the message is also what the checkout intent must carry as
        // walletAmount.
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.txt_consultation_dialog_message)).getText().toString().contains("1000"));
        assertFalse(dialog.findViewById(R.id.btn_first_free_consult).isShown());
        AppTestSupport.assertReachable(dialog.findViewById(R.id.btn_consultation_dialog));
        dialog.findViewById(R.id.btn_consultation_dialog).performClick();
        Intent checkout = AppTestSupport.nextScreen(screen);
        assertEquals(ConsultationCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getBooleanExtra("isInstant", false));
        assertEquals(1000, checkout.getIntExtra("walletAmount", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFeeAdjustmentLowersWhatIsPaidAndGoesWithThePayment() {
        // Assigning fees adjustment 1 to patient 1 makes checkout apply it: the 1000 fee is paid
        // as Rs. 500.00 and id 1 travels in the payment intent as feesAdjustmentId.
        backend.find("feesAdjustments", "id", 1).addProperty("patientId", 1);
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        ConsultationCheckoutActivity checkout = AppTestSupport.open(continueToCheckout(screen));
        assertEquals("Rs.  500.00", ((TextView) checkout.findViewById(R.id.txt_final_pay)).getText().toString());
        AppTestSupport.assertReachable(checkout.findViewById(R.id.card_proceed_to_pay));
        checkout.findViewById(R.id.card_proceed_to_pay).performClick();
        Intent payment = AppTestSupport.nextScreen(checkout);
        assertEquals(PaymentTransactionActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(1, payment.getIntExtra("feesAdjustmentId", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPromoConsultationIsCreatedOnlyOnceItsPaymentIsPaid() throws Exception {
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        int before = backend.table("consultations").size();
        payWithPromo(screen);
        // The payment is answered unpaid at first, so the unpaid toast appears and no consultation
        // row is added.
        await(() -> ShadowToast.showedToast("This consultation has not been paid"));
        assertEquals(before, backend.table("consultations").size());
        // Once payments are answered as paid, the same flow run again adds one consultation,
        // created as Pending.
        ConsultationRoutes.answerPaid(backend, true);
        payWithPromo(screen);
        await(() -> backend.table("consultations").size() > before);
        assertEquals("Pending", backend.table("consultations").get(before).getAsJsonObject().get("status").getAsString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPlanBoughtAtCheckoutCoversTheConsultation() throws Exception {
        // Paid answers are set before anything opens, so the plan's payment on the payment page
        // succeeds.
        ConsultationRoutes.answerPaid(backend, true);
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        Intent checkoutIntent = continueToCheckout(screen);
        ConsultationCheckoutActivity checkout = AppTestSupport.open(checkoutIntent);
        RecyclerView plans = checkout.findViewById(R.id.list_subscriptions);
        await(() -> AppTestSupport.texts(plans).contains("General Care Monthly"));
        // scrollTo is given a row mapper: it returns the plan row's subscribe button, or null for
        // any other row.
        View subscribe = AppTestSupport.scrollTo(plans, row -> AppTestSupport.texts(row).contains("General Care Monthly")
                ? row.findViewById(R.id.btn_subscribe_now) : null);
        AppTestSupport.assertReachable(subscribe);
        subscribe.performClick();
        // The subscribe tap shows a dialog tagged simple_dialog; its okay button leads to the
        // payment screen read next.
        AppTestSupport.idle(300);
        ((DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("simple_dialog")).requireDialog()
                .findViewById(R.id.btn_simple_okay).performClick();
        Intent paymentIntent = AppTestSupport.nextScreen(checkout);
        AppTestSupport.followPaymentPage(AppTestSupport.open(paymentIntent), paymentIntent, checkout);
        // The checkout finishes once the payment result has come back; its result code and intent
        // are then read for the list screen.
        await(checkout::isFinishing);
        int before = backend.table("consultations").size();
        // Robolectric does not pass results between activities, so the checkout's result is handed
        // to the list screen here; the new consultation is awaited after that.
        shadowOf(screen).receiveResult(checkoutIntent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        await(() -> backend.table("consultations").size() > before);
        assertEquals(before + 1, backend.table("consultations").size());
        JsonObject plan = backend.table("userSubscriptions").get(0).getAsJsonObject();
        // The bought plan, the first userSubscriptions row, is what the new consultation is
        // charged to.
        assertEquals(plan.get("id").getAsString(), backend.table("consultations").get(before).getAsJsonObject().get("userSubscriptionId").getAsString());
        // One of the plan's three consultations is used.
        assertEquals(2, plan.get("remainingNoOfConsultations").getAsInt());
    }

    /** Consult, Continue, WELCOME20 at checkout, Proceed, the payment page; each screen's result goes back to the one that opened it. */
    private static void payWithPromo(SearchDoctorsActivity screen) throws Exception {
        Intent checkoutIntent = continueToCheckout(screen);
        ConsultationCheckoutActivity checkout = AppTestSupport.open(checkoutIntent);
        CheckoutTest.bookWithCode(checkout, "WELCOME20");
        Intent paymentIntent = AppTestSupport.nextScreen(checkout);
        AppTestSupport.followPaymentPage(AppTestSupport.open(paymentIntent), paymentIntent, checkout);
        // Delivering the checkout's result to the list screen is the step after which the promo
        // test looks for the new consultation.
        shadowOf(screen).receiveResult(checkoutIntent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
    }

    /** Taps "consult" on the first doctor and Continue on the fee it asks; returns the checkout intent. */
    private static Intent continueToCheckout(SearchDoctorsActivity screen) {
        View dialog = startConsultation(screen);
        // The tap waits for the fee extras section, which the paid path shows before Continue is
        // pressed.
        await(() -> dialog.findViewById(R.id.constraint_consultation_dialog_extras).getVisibility() == View.VISIBLE);
        dialog.findViewById(R.id.btn_consultation_dialog).performClick();
        return AppTestSupport.nextScreen(screen);
    }

    /** Taps "consult" on the first doctor and returns the starting-consultation dialog's view. */
    static View startConsultation(SearchDoctorsActivity screen) {
        DoctorsSupport.clickInRow(screen, 0, R.id.btn_consult);
        // The dialog is looked up in the child fragment manager of the list fragment held in
        // flFragmentContainerSearchDoctor.
        Fragment list = screen.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainerSearchDoctor);
        View dialog = DoctorsSupport.startingDialog(list.getChildFragmentManager());
        // The idle gives the dialog time to load before callers await its free or paid section.
        AppTestSupport.idle(500);
        return dialog;
    }
}
