package com.tallevan.sehatkahani;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.activities.BoardingActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.SplashScreenActivity;
import com.tallevan.sehatkahani.dialogs.RateAppDialog;
import com.talleno.android.utilities.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, the start: from the launcher to the first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends BackendTestBase {

    @Test
    public void firstRunOpensTheBoardingScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BoardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPingThatAsksForANewerVersionShowsTheForceUpdateDialog() {
        JsonObject ping = backend.db.getAsJsonObject("ping");
        ping.addProperty("AndroidappVersion", "9.3");
        ping.addProperty("forceUpdateAndroid", true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("force_update_dialog") != null);
        Fragment dialog = splash.getSupportFragmentManager().findFragmentByTag("force_update_dialog");
        assertNotNull(dialog);
        assertEquals(RateAppDialog.class, dialog.getClass());
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void aLoggedInStartReachesTheMainScreen() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        PreferenceUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_new_user", false);
        AppTestSupport.logIn("patient@example.com", "Secret123");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = AppTestSupport.nextScreen(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(AppTestSupport.open(next));
    }
}
