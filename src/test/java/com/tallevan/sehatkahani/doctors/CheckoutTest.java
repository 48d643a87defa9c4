/*
 * Tests the checkout screen's promo codes and fee adjustments. Each test reaches checkout through
 * DoctorsSupport, where the patient books the first doctor's first free Monday or Wednesday slot.
 * Each then applies a code through enterPromoCode and reads the backend's appointments and
 * feesAdjustments tables. The appointment count taken before booking is the index at which each
 * test reads its new appointment. bookWithCode chains enterPromoCode, a wait for the Applied label
 * and the tap on Proceed.
 */
package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
import com.tallevan.sehatkahani.activities.PaymentTransactionActivity;
import com.tallevan.sehatkahani.activities.SearchDoctorsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The checkout of a booked slot, with a promo code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CheckoutTest extends BackendTestBase {

    @Test
    public void aPromoCodeLowersTheFeeAndProceedingBooksTheSlotAndOpensPayment() {
        ConsultationCheckoutActivity checkout = AppTestSupport.open(DoctorsSupport.checkoutOfASlot());
        // "Remove" shows once a code is applied, not before.
        assertFalse(checkout.findViewById(R.id.img_promo_close).isShown());
        enterPromoCode(checkout, "WELCOME20");
        // Either condition counts as closed: the fragment is gone from the manager, or it is still
        // there but no longer added.
        await(() -> checkout.getSupportFragmentManager().findFragmentByTag("promo_dialog") == null
                || !checkout.getSupportFragmentManager().findFragmentByTag("promo_dialog").isAdded());
        // WELCOME20 is expected to apply as twenty percent, shown in brackets.
        assertEquals("(20%)", ((TextView) checkout.findViewById(R.id.txt_promo_percentage)).getText().toString());
        AppTestSupport.assertReachable(checkout.findViewById(R.id.img_promo_close));
        List<String> shown = AppTestSupport.texts(checkout.findViewById(android.R.id.content));
        // texts lists the screen's strings in order, so each amount is read as the string right
        // after its label. With the 1000 fee, 20% gives a discount of 200 and a total of 800. The
        // two spaces after "Rs." are part of the shown format.
        assertEquals("Rs.  200.00", shown.get(shown.indexOf("Discount") + 1));
        assertEquals("Rs.  800.00", shown.get(shown.indexOf("Total") + 1));
        assertEquals("Welcome offer Applied", ((TextView) checkout.findViewById(R.id.textView25)).getText().toString());
        // Taken before Proceed, this count is both the expected growth and the index of the new
        // booking read below.
        int before = backend.table("appointments").size();
        AppTestSupport.assertReachable(checkout.findViewById(R.id.card_proceed_to_pay));
        checkout.findViewById(R.id.card_proceed_to_pay).performClick();
        Intent payment = AppTestSupport.nextScreen(checkout);
        assertEquals(PaymentTransactionActivity.class.getName(), payment.getComponent().getClassName());
        // The applied code reaches the payment screen as promo id 1.
        assertEquals("1", payment.getStringExtra("promoId"));
        assertEquals(before + 1, backend.table("appointments").size());
        // What is left of the fee is still to be paid: the slot waits for its payment.
        assertEquals("Pending", backend.table("appointments").get(before).getAsJsonObject().get("status").getAsString());
        // Booked at the slot's whole minute, the time by which the slot shows as taken.
        assertEquals(0, backend.table("appointments").get(before).getAsJsonObject().get("startTime").getAsLong() % 60_000);
        // The booking names no promotion of its own: the code went in as a promo application.
        assertFalse(backend.table("appointments").get(before).getAsJsonObject().has("promotionId"));
    }

    @Test
    public void aFeeAdjustmentThatCoversTheFeeBooksTheSlotWithoutCheckout() {
        // Gives the seeded adjustment 1 to patient 1 with an amount of 1000, the same as the
        // consultation fee, so it covers the whole fee.
        backend.find("feesAdjustments", "id", 1).addProperty("patientId", 1);
        backend.find("feesAdjustments", "id", 1).addProperty("amount", 1000);
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        int before = backend.table("appointments").size();
        BookAppointmentActivity book = DoctorsSupport.bookASlotOfTheFirstDoctor(screen);
        AlertDialog fee = DoctorsSupport.alert();
        // The booking screen shows this message in place of opening checkout.
        assertEquals("Your fee adjustment covers this consultation.", ((TextView) fee.findViewById(android.R.id.message)).getText().toString());
        fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(book::isFinishing);
        assertTrue(ShadowToast.showedToast("Appointment booked"));
        // No screen was started after the booking screen: the slot is booked without checkout or
        // payment.
        assertNull(shadowOf(book).getNextStartedActivity());
        // Upcoming rather than Pending, since nothing is left to pay.
        assertEquals("Upcoming", backend.table("appointments").get(before).getAsJsonObject().get("status").getAsString());
        // The adjustment is used: a second booking pays the fee.
        BookAppointmentActivity again = DoctorsSupport.bookASlotOfTheFirstDoctor(screen);
        assertEquals(ConsultationCheckoutActivity.class.getName(), AppTestSupport.nextScreen(again).getComponent().getClassName());
    }

    @Test
    public void aFeeAdjustmentWithAPercentageCodeBooksTheSlotAndUsesWhatTheAdjustmentCovered() {
        // An adjustment of 900 alone falls short of the 1000 fee; only with the code's 20% does it
        // cover what is left.
        backend.find("feesAdjustments", "id", 1).addProperty("patientId", 1);
        backend.find("feesAdjustments", "id", 1).addProperty("amount", 900);
        ConsultationCheckoutActivity checkout = AppTestSupport.open(DoctorsSupport.checkoutOfASlot());
        enterPromoCode(checkout, "WELCOME20");
        await(() -> "(20%)".equals(((TextView) checkout.findViewById(R.id.txt_promo_percentage)).getText().toString()));
        // 1000 less 20% is 800, which the adjustment of 900 covers.
        assertEquals("Rs.  0.00", ((TextView) checkout.findViewById(R.id.txt_final_pay)).getText().toString());
        int before = backend.table("appointments").size();
        AppTestSupport.assertReachable(checkout.findViewById(R.id.card_proceed_to_pay));
        checkout.findViewById(R.id.card_proceed_to_pay).performClick();
        // Nothing is left to pay, so checkout closes itself in place of opening payment.
        await(checkout::isFinishing);
        assertTrue(checkout.isFinishing());
        assertEquals(before + 1, backend.table("appointments").size());
        assertEquals("Upcoming", backend.table("appointments").get(before).getAsJsonObject().get("status").getAsString());
        // 900 less the 800 it covered leaves 100 on the adjustment.
        assertEquals(100, backend.find("feesAdjustments", "id", 1).get("amount").getAsInt());
    }

    @Test
    public void aFreeCodeGivesItsFreeConsultationOnce() {
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        int before = backend.table("appointments").size();
        // Both bookings start from the same list screen, so the patient stays logged in between
        // them.
        ConsultationCheckoutActivity checkout = AppTestSupport.open(AppTestSupport.nextScreen(DoctorsSupport.bookASlotOfTheFirstDoctor(screen)));
        bookWithCode(checkout, "FREECHECK");
        await(checkout::isFinishing);
        assertEquals("Upcoming", backend.table("appointments").get(before).getAsJsonObject().get("status").getAsString());
        // The same code again gives nothing more: the second slot is not booked.
        ConsultationCheckoutActivity again = AppTestSupport.open(AppTestSupport.nextScreen(DoctorsSupport.bookASlotOfTheFirstDoctor(screen)));
        bookWithCode(again, "FREECHECK");
        await(() -> ShadowToast.showedToast("You have already used this promo code"));
        assertTrue(ShadowToast.showedToast("You have already used this promo code"));
        // Checkout stays open after the refusal, and the table holds only the first booking.
        assertFalse(again.isFinishing());
        assertEquals(before + 1, backend.table("appointments").size());
    }

    @Test
    public void aDoctorWithoutSpecialitiesOpensCheckoutWithItsPlansAndFee() {
        // Doctor 2's specialities become an empty array; checkout must still list the plans and
        // show the full fee.
        backend.find("users", "id", 2).add("doctorSpecialities", new JsonArray());
        ConsultationCheckoutActivity checkout = AppTestSupport.open(DoctorsSupport.checkoutOfASlot());
        RecyclerView plans = checkout.findViewById(R.id.list_subscriptions);
        await(() -> AppTestSupport.texts(plans).contains("General Care Monthly"));
        assertTrue(AppTestSupport.texts(plans).contains("General Care Monthly"));
        // The fee shown here is the 1000 that the discount tests above work from.
        assertEquals("Rs.  1000.00", ((TextView) checkout.findViewById(R.id.txt_fees_consultation)).getText().toString());
    }

    /** Applies the code at checkout and, once it shows as applied, proceeds. */
    static void bookWithCode(ConsultationCheckoutActivity checkout, String code) {
        enterPromoCode(checkout, code);
        // Waiting for the label to end in Applied keeps Proceed from being tapped before the code
        // shows as applied.
        await(() -> ((TextView) checkout.findViewById(R.id.textView25)).getText().toString().endsWith("Applied"));
        AppTestSupport.assertReachable(checkout.findViewById(R.id.card_proceed_to_pay));
        checkout.findViewById(R.id.card_proceed_to_pay).performClick();
    }

    @Test
    public void anEndedPromoCodeIsRefusedAndNothingIsApplied() {
        ConsultationCheckoutActivity checkout = AppTestSupport.open(DoctorsSupport.checkoutOfASlot());
        enterPromoCode(checkout, "AUTUMN10");
        await(() -> ShadowToast.showedToast("This promo code is not valid"));
        assertTrue(ShadowToast.showedToast("This promo code is not valid"));
        // A refused code leaves the dialog added, so the patient can type another code.
        assertTrue(checkout.getSupportFragmentManager().findFragmentByTag("promo_dialog").isAdded());
        // The applied label never took the code.
        assertFalse(((TextView) checkout.findViewById(R.id.textView25)).getText().toString().contains("Applied"));
    }

    /** Opens the promo dialog, types the code and applies it; returns the dialog's view. */
    static View enterPromoCode(ConsultationCheckoutActivity checkout, String code) {
        // Checks that a finger can reach the card before the tap, not only that the card exists.
        AppTestSupport.assertReachable(checkout.findViewById(R.id.card_apply_promo));
        checkout.findViewById(R.id.card_apply_promo).performClick();
        // The pause lets the dialog fragment attach and create its view before it is looked up by
        // tag.
        AppTestSupport.idle(500);
        // requireView throws when the fragment has no view, so a dialog that never opened fails
        // here.
        View dialog = ((DialogFragment) checkout.getSupportFragmentManager().findFragmentByTag("promo_dialog")).requireView();
        // The loader shows only while a code is checked, and Continue only with a message.
        assertFalse(dialog.findViewById(R.id.promo_checking_loader).isShown());
        assertFalse(dialog.findViewById(R.id.btn_promo_dialog).isShown());
        AppTestSupport.assertReachable(dialog.findViewById(R.id.btn_apply));
        ((EditText) dialog.findViewById(R.id.edit_promo_code)).setText(code);
        // The tap starts the code check; callers wait for its result themselves.
        dialog.findViewById(R.id.btn_apply).performClick();
        return dialog;
    }
}
