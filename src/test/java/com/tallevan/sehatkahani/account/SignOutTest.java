/*
 * Signs a logged-in patient out through the drawer and checks that the backend and the local
 * session both record it. The test starts the main screen from the log-in intent and lets it
 * settle. It then discards the screens the main screen opened on its own, picks the drawer's
 * sign-out item and confirms the dialog that appears. Once the main screen is finishing, it is
 * driven through pause, stop and destroy, and the next started screen must then be the account
 * screen.
 */
package com.tallevan.sehatkahani.account;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.manager.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Sign out from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AccountTestBase {

    @Test
    public void aPatientSignsOutFromTheDrawer() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                logIn("patient@example.com", "Secret123")).setup();
        MainActivity main = screen.get();
        // Gives the dashboard half a second to load and start whatever screens it opens by itself
        // before they are drained below.
        idle(500);
        // Each call pops one queued start, so this empty loop runs until the queue is empty. After
        // it, nextScreen can only see what the sign-out starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the dashboard opened by itself are not the sign-out's
        }
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        // The dialog arrives through a fragment transaction, so the test polls for its tag instead
        // of looking it up at once.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("sign_out_dialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sign_out_dialog");
        dialog.requireView().findViewById(R.id.btn_simple_okay).performClick();
        await(main::isFinishing);
        // The system closes a finishing screen before the logout call's answer comes back.
        screen.pause().stop().destroy();
        Intent next = nextScreen(main);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The backend's record for user 1 must show the online flag turned off by the logout call.
        assertFalse(backend.find("users", "id", "1").get("isUserOnline").getAsBoolean());
        // Besides the backend change, the local session must no longer count as logged in.
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
