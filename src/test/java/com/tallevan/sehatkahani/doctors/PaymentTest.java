/*
 * Opens the payment page for a booked slot through its checkout and checks what the page hands
 * back and the appointment's status afterwards. openPayment opens the slot checkout, taps Proceed
 * and opens the payment activity it started; followPaymentPage then runs the page to its end.
 */
package com.tallevan.sehatkahani.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.sehatkahani.standin.ConsultationRoutes;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
import com.tallevan.sehatkahani.activities.PaymentTransactionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The payment page of a booked slot; the stand-in answers unpaid unless the test makes it answer paid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PaymentTest extends BackendTestBase {

    /**
     * Puts payments back to unpaid after each test, so one that switched to paid leaves the
     * default behind.
     */
    @After
    public void tearDown() {
        ConsultationRoutes.answerPaid(backend, false);
    }

    @Test
    public void anUnpaidPageReturnsItsCodeAndMessage() throws Exception {
        PaymentTransactionActivity payment = openPayment();
        DoctorsSupport.followPaymentPage(payment);
        assertTrue(payment.isFinishing());
        Intent result = shadowOf(payment).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        // Unpaid returns code 1 and paid returns code 0; -1 is only the default when the extra is
        // missing.
        assertEquals(1, result.getIntExtra("transactionPaymentCode", -1));
        assertEquals("Payment was not completed", result.getStringExtra("transactionPaymentMessage"));
        assertTrue(ShadowToast.showedToast("Payment was not completed"));
        // The booked slot waits for its payment: it is no upcoming appointment.
        assertEquals("Pending", appointment(payment).get("status").getAsString());
    }

    @Test
    public void aPaidPageReturnsCodeZeroWithTheTransaction() throws Exception {
        ConsultationRoutes.answerPaid(backend, true);
        PaymentTransactionActivity payment = openPayment();
        DoctorsSupport.followPaymentPage(payment);
        assertEquals(0, shadowOf(payment).getResultIntent().getIntExtra("transactionPaymentCode", -1));
        // A paid result also carries a transaction id above zero.
        assertTrue(shadowOf(payment).getResultIntent().getLongExtra("transactionId", -1) > 0);
        // Paying moves the appointment from Pending to Upcoming.
        assertEquals("Upcoming", appointment(payment).get("status").getAsString());
    }

    /** The appointment the payment page is for. */
    private JsonObject appointment(PaymentTransactionActivity payment) {
        // Looks up the appointments row whose id the page reports through getAppointmentId.
        return backend.find("appointments", "id", payment.getAppointmentId());
    }

    private static PaymentTransactionActivity openPayment() {
        ConsultationCheckoutActivity checkout = AppTestSupport.open(DoctorsSupport.checkoutOfASlot());
        // The Proceed card must be reachable on the phone-sized screen before it is tapped.
        AppTestSupport.assertReachable(checkout.findViewById(R.id.card_proceed_to_pay));
        checkout.findViewById(R.id.card_proceed_to_pay).performClick();
        // Opens the payment activity the checkout started with that tap.
        return AppTestSupport.open(AppTestSupport.nextScreen(checkout));
    }
}
