/*
 * Checks the Google and Facebook sign-in paths of the account screen. For Google, the test answers
 * the sign-in request itself with an account the backend does not have. The account screen must
 * then fill the sign-up form from that account and lock the email field. For Facebook, the seeded
 * user is given a matching user name and a current access token is set before the screen starts,
 * so the Facebook button leads straight to the main screen.
 */
package com.tallevan.sehatkahani.account;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Google and Facebook sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest extends AccountTestBase {

    @Test
    public void anUnknownGoogleAccountGetsThePrefilledSignUpForm() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.img_google_signin).performClick();
        // The Google button starts its sign-in screen for a result, and the test takes that intent
        // so it can answer it.
        Intent signIn = shadowOf(account).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT,
                new GoogleSignInAccount("g-4711", "omar@example.com", "Omar", "Farooq"));
        // Delivers the made-up account as a successful sign-in result.
        shadowOf(account).receiveResult(signIn, Activity.RESULT_OK, result);
        EditText email = account.findViewById(R.id.edit_signup_email);
        // The form is filled asynchronously, so the test waits for the email before checking the
        // other fields.
        await(() -> "omar@example.com".equals(email.getText().toString()));
        assertEquals("Omar", ((EditText) account.findViewById(R.id.edit_signup_first_name)).getText().toString());
        // The email came from Google, so the form keeps it from being edited.
        assertFalse(email.isEnabled());
    }

    @Test
    public void aKnownFacebookAccountLogsIn() {
        // The user name joins the prefix facebook_ to the token's user id fb-1001, which ties
        // seeded user 1 to the Facebook account used below.
        backend.find("users", "id", "1").addProperty("userName", "facebook_fb-1001");
        // The token is set before the screen is built, so it is already current when the button is
        // clicked.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "app", "fb-1001"));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.img_facebook_login).performClick();
        Intent next = nextScreen(account);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
