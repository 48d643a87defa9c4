/*
 * Drives the sign-up form through OTP verification to the profile screen, and checks the cases
 * that stop it on the way. fillAndSubmit opens the form through openSignUp, types every field,
 * picks the first state and city, submits, and returns whatever screen was started next. verify
 * opens that OTP screen, checks that the title sits above a single row of five unhinted boxes, and
 * types one character of the code into each box. The tests follow a correct code back to the
 * account screen, a wrong code that keeps the OTP screen up, a form held off until complete, and a
 * taken email.
 */
package com.tallevan.sehatkahani.account;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.activities.OtpActivity;
import com.tallevan.sehatkahani.activities.ProfileActivity;
import com.tallevan.sehatkahani.components.EditTextBoxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign up with phone (and email), country, state and city, verified by OTP. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AccountTestBase {

    /** Fills the sign-up form (Pakistan is the default country) and submits it; returns the OTP screen's intent. */
    /** Opens the sign-up form and waits for its country, filled in once the countries have loaded (states need it). */
    static void openSignUp(AccountActivity account) {
        account.findViewById(R.id.btn_open_signup).performClick();
        // The countries arrive asynchronously, so this polls until the country box has a value
        // rather than idling for a fixed time.
        await(() -> !((EditTextBoxView) account.findViewById(R.id.box_country)).getValueForValidator().isEmpty());
    }

    static Intent fillAndSubmit(AccountActivity account, String email, String phone) {
        openSignUp(account);
        ((EditText) account.findViewById(R.id.edit_signup_first_name)).setText("Zara");
        ((EditText) account.findViewById(R.id.edit_signup_last_name)).setText("Hussain");
        ((EditText) account.findViewById(R.id.edit_signup_phone)).setText(phone);
        ((EditText) account.findViewById(R.id.edit_signup_email)).setText(email);
        ((EditText) account.findViewById(R.id.edit_signup_dob)).setText("05-14-1995");
        ((EditText) account.findViewById(R.id.edit_signup_password)).setText("Zara1234");
        ((EditText) account.findViewById(R.id.edit_signup_confirm_password)).setText("Zara1234");
        // State is picked before city, each by the first entry of the list its box opens. The test
        // below shows the button stays off until both are set.
        account.findViewById(R.id.box_state).performClick();
        pickFromList(account, 0);
        account.findViewById(R.id.box_city).performClick();
        pickFromList(account, 0);
        // All fields are filled and both places are picked, so the button must already be on
        // before it is clicked.
        assertTrue(account.findViewById(R.id.btn_signup).isEnabled());
        account.findViewById(R.id.btn_signup).performClick();
        // Returns null when nothing was started, which is how the taken-email test sees the
        // refusal.
        return nextScreen(account);
    }

    /** Types the code the stand-in sent into the OTP fields; returns the OTP screen. */
    static OtpActivity verify(Intent otpIntent, String code) {
        OtpActivity otp = open(otpIntent);
        await(() -> otp.findViewById(R.id.linear_otp_edits).isShown());
        // The ids are in the order of the boxes from left to right, so box i receives character i
        // of the code.
        int[] fields = {R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5};
        // the title stands above the five boxes, which sit in one row with no hint
        int[] title = new int[2], first = new int[2], box = new int[2];
        otp.findViewById(R.id.txt_otp_title).getLocationOnScreen(title);
        otp.findViewById(R.id.a1).getLocationOnScreen(first);
        assertTrue(title[1] < first[1]);
        for (int i = 0; i < fields.length; i++) {
            EditText field = otp.findViewById(fields[i]);
            field.getLocationOnScreen(box);
            // Every box shares the first box's top and starts at least i box widths to its right.
            // With 40 px boxes, box 3 must begin at least 120 px past box 0, so the boxes neither
            // overlap nor wrap. A null hint keeps placeholder text out of them.
            assertTrue("box " + i, box[1] == first[1] && box[0] >= first[0] + i * field.getWidth() && field.getHint() == null);
            // The code must have at least five characters; any beyond the fifth are ignored.
            field.setText(String.valueOf(code.charAt(i)));
        }
        return otp;
    }

    @Test
    public void aNewPatientSignsUpVerifiesThePhoneAndCompletesTheProfile() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Intent otpIntent = fillAndSubmit(account, "zara@example.com", "3009876543");
        assertEquals(OtpActivity.class.getName(), otpIntent.getComponent().getClassName());
        // The correct code is read from the backend's otpSettings entry, so the test types exactly
        // what the backend will accept.
        OtpActivity otp = verify(otpIntent, backend.db.getAsJsonObject("otpSettings").get("code").getAsString());
        await(otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        // Robolectric does not pass the finished OTP screen's result back by itself. The test
        // hands the result code and intent to the account screen, which then starts the profile
        // screen.
        shadowOf(account).receiveResult(otpIntent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        Intent next = nextScreen(account);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        JsonObject user = backend.find("users", "email", "zara@example.com");
        // The ten digits typed get the default country's calling code, 92 for Pakistan, in front:
        // 3009876543 becomes 923009876543.
        assertEquals("923009876543", user.get("phone").getAsString());
        assertEquals("Punjab", user.getAsJsonObject("state").get("value").getAsString());
        // The first city in the list is taken without knowing its name, so only its presence is
        // checked.
        assertNotNull(user.get("city").getAsString());
    }

    @Test
    public void signUpStaysOffUntilTheFormIsCompleteWithStateAndCity() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        openSignUp(account);
        ((EditText) account.findViewById(R.id.edit_signup_first_name)).setText("Zara");
        ((EditText) account.findViewById(R.id.edit_signup_last_name)).setText("Hussain");
        ((EditText) account.findViewById(R.id.edit_signup_phone)).setText("3009876543");
        ((EditText) account.findViewById(R.id.edit_signup_dob)).setText("05-14-1995");
        ((EditText) account.findViewById(R.id.edit_signup_password)).setText("Zara1234");
        ((EditText) account.findViewById(R.id.edit_signup_confirm_password)).setText("Zara1234");
        // Everything is typed except state and city, and the button stays off.
        assertFalse(account.findViewById(R.id.btn_signup).isEnabled());
        account.findViewById(R.id.box_state).performClick();
        pickFromList(account, 0);
        // A state alone is not enough; only the city as well turns the button on.
        assertFalse(account.findViewById(R.id.btn_signup).isEnabled());
        account.findViewById(R.id.box_city).performClick();
        pickFromList(account, 0);
        assertTrue(account.findViewById(R.id.btn_signup).isEnabled());
        ((EditText) account.findViewById(R.id.edit_signup_confirm_password)).setText("Zara12345");
        // A confirmation that no longer matches the password turns the button off again.
        assertFalse(account.findViewById(R.id.btn_signup).isEnabled());
    }

    @Test
    public void aWrongCodeKeepsTheOtpScreenOpen() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The email is left empty, so the phone alone carries the sign-up to the OTP screen.
        Intent otpIntent = fillAndSubmit(account, "", "3009876543");
        OtpActivity otp = verify(otpIntent, "99999");
        TextView timer = otp.findViewById(R.id.otp_resend_timer);
        await(() -> timer.getText().length() > 0);
        String left = timer.getText().toString();
        // Just after the screen opens, the countdown reads 01:00 or anything from 00:59 down to
        // 00:00; the pattern accepts nothing else.
        assertTrue(left, left.matches("01:00|00:[0-5][0-9]"));
        await(() -> ShadowToast.showedToast("Invalid verification code"));
        assertTrue(ShadowToast.showedToast("Invalid verification code"));
        assertEquals(false, otp.isFinishing());
        // after the minute, the line above the resend choices says what they are for
        TextView trouble = otp.findViewById(R.id.txt_having_trouble);
        assertFalse(trouble.isShown());
        // Waits out the countdown, until the resend card shows and the timer is hidden.
        await(() -> otp.findViewById(R.id.card_btn_resend_phone).isShown() && !timer.isShown());
        assertTrue(trouble.isShown());
        assertEquals(otp.getString(R.string.lbl_having_trouble), trouble.getText().toString());
    }

    @Test
    public void anEmailThatIsTakenIsRefusedBeforeTheOtp() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // A taken email stops the flow before any screen starts, so nextScreen returns null and a
        // toast reports the clash.
        assertEquals(null, fillAndSubmit(account, "patient@example.com", "3009876543"));
        assertTrue(ShadowToast.showedToast(account.getString(R.string.label_account_exists)));
    }
}
