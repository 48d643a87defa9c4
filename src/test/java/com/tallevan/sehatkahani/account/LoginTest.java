package com.tallevan.sehatkahani.account;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.AccountActivity;

import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.UserOnBoardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in with email or phone and a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    @Test
    public void aDoctorLogsInWithEmailAndGoesOnline() {
        Intent next = logIn("doctor@example.com", "Secret123");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.find("users", "id", "2").get("isUserOnline").getAsBoolean());
        assertTrue(backend.find("users", "id", "2").has("fcmToken"));
    }

    @Test
    public void aPatientLogsInWithAPhoneNumber() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.btn_open_login).performClick();
        // The switch turns the login field from e-mail to phone before the number is typed into
        // it.
        account.findViewById(R.id.switch_phone_email).performClick();
        ((EditText) account.findViewById(R.id.edit_login_email_phone)).setText("3001234567");
        ((EditText) account.findViewById(R.id.edit_login_password)).setText("Secret123");
        account.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(account).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndOpensNothing() {
        Intent next = logIn("patient@example.com", "Wrong999");
        // A null intent means no screen was started after the rejected log-in.
        assertEquals(null, next);
        assertTrue(ShadowToast.showedToast("Invalid email/phone or password"));
    }

    @Test
    public void aForcedResetOpensTheOnBoardingScreen() {
        backend.find("users", "id", "1").addProperty("forceResetPassword", true);
        Intent next = logIn("patient@example.com", "Secret123");
        assertEquals(UserOnBoardingActivity.class.getName(), next.getComponent().getClassName());
    }
}
