package com.tallevan.sehatkahani.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.sehatkahani.app.R;
import com.squareup.picasso.PicassoProvider;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.SplashScreenActivity;
import com.talleno.android.utilities.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the main screen after a login, and taps drawer items as a person would. */
public final class MainSupport {

    private MainSupport() {
    }

    /**
     * Robolectric installs no manifest providers (Picasso's context comes from one), and its keyguard
     * shadow calls the dismiss callback a doctor's main screen passes as null unless the keyguard is locked.
     */
    public static void prepare() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        // A doctor who has granted the app's permissions (Robolectric lists no running task for the rationale dialog).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    static MainActivity logInToMain(String email) {
        MainActivity main = AppTestSupport.open(AppTestSupport.logIn(email, "Secret123"));
        AppTestSupport.idle(1500);
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /** Logs in, then starts the app from the launcher as a person who logged in before; returns the main screen it opens. */
    static MainActivity startLoggedIn(String email) {
        PreferenceUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_new_user", false);
        AppTestSupport.logIn(email, "Secret123");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        MainActivity main = AppTestSupport.open(AppTestSupport.nextScreen(splash));
        AppTestSupport.idle(1500);
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    static NavigationView drawer(MainActivity main) {
        return main.findViewById(R.id.nav_view);
    }

    static void tapDrawerItem(MainActivity main, int id) {
        drawer(main).getMenu().performIdentifierAction(id, 0);
        AppTestSupport.idle(500);
    }

    static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
