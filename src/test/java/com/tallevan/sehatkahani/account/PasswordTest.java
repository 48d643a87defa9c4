package com.tallevan.sehatkahani.account;

import static com.tallevan.sehatkahani.AppTestSupport.assertReachable;
import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.sehatkahani.app.R;
import com.google.android.material.navigation.NavigationView;
import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.activities.ChangePasswordActivity;
import com.tallevan.sehatkahani.activities.ForgotPasswordActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password with the e-mailed link, and change password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AccountTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theEmailedLinkResetsThePasswordThatThenLogsIn() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.btn_open_login).performClick();
        // The wait lets the login form show before the forgot-password link is checked and tapped.
        idle(1000);
        assertReachable(account.findViewById(R.id.txt_forgot_password));
        account.findViewById(R.id.txt_forgot_password).performClick();
        ForgotPasswordActivity forgot = open(nextScreen(account));
        ((EditText) forgot.findViewById(R.id.editTxtEmail)).setText("patient@example.com");
        forgot.findViewById(R.id.btnSend).performClick();
        await(() -> forgot.findViewById(R.id.layoutForgetPasswordSuccess).isShown());

        String code = backend.find("passwordResets", "email", "patient@example.com").get("code").getAsString();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.example.com/reset?email=patient@example.com&code=" + code));
        // Started with the link intent, the account screen forwards to the reset screen, which is
        // read as its next started activity.
        AccountActivity fromLink = Robolectric.buildActivity(AccountActivity.class, link).setup().get();
        ResetPasswordActivity reset = open(nextScreen(fromLink));
        ((TextInputLayout) reset.findViewById(R.id.tilPassword)).getEditText().setText("Fresh2024");
        ((TextInputLayout) reset.findViewById(R.id.tilConfirmPassword)).getEditText().setText("Fresh2024");
        reset.findViewById(R.id.btnSubmit).performClick();
        await(() -> reset.findViewById(R.id.layoutForgetPasswordSuccess).isShown());

        assertEquals("Fresh2024", backend.find("users", "id", "1").get("password").getAsString());
        // Logging in with the new password must reach the main screen.
        assertEquals(MainActivity.class.getName(), logIn("patient@example.com", "Fresh2024").getComponent().getClassName());
    }

    @Test
    public void aPatientChangesThePasswordFromSettings() {
        MainActivity main = open(logIn("patient@example.com", "Secret123"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        idle(1000);
        main.findViewById(R.id.relResetPassword).performClick();
        ChangePasswordActivity change = open(nextScreen(main));
        ((TextInputLayout) change.findViewById(R.id.tilOldPassword)).getEditText().setText("Secret123");
        ((TextInputLayout) change.findViewById(R.id.tilPassword)).getEditText().setText("Newer2024");
        ((TextInputLayout) change.findViewById(R.id.tilConfirmPassword)).getEditText().setText("Newer2024");
        change.findViewById(R.id.btnSubmit).performClick();
        // The change is sent in the background, so the test waits for any dialog before reading
        // the latest one.
        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(change.getString(R.string.msg_success_password_update), message.getText().toString());
        assertEquals("Newer2024", backend.find("users", "id", "1").get("password").getAsString());
    }
}
