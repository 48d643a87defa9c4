/*
 * Robolectric tests that build SplashScreenActivity against the test backend inherited from
 * BackendTestBase and check where a start leads. A first run goes to the boarding screen, a start
 * after login goes to the main screen, and a ping that asks for a newer version with the force
 * flag shows a force-update dialog. Each test edits backend.db's ping or backend.files before
 * building the activity. It then uses await to run the main looper until the app's calls on other
 * threads have answered. The last test runs the splash-image workers through two codes.
 */
package com.tallevan.sehatkahani;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.AccountActivity;
import com.tallevan.sehatkahani.activities.BoardingActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.SplashScreenActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.dialogs.RateAppDialog;
import com.talleno.android.utilities.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

/** The start: from the launcher to the first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends BackendTestBase {

    @Test
    public void firstRunOpensTheBoardingScreen() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // await drives the main looper until a next start is recorded; peek leaves the intent in
        // place for getNextStartedActivity to take.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BoardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPingThatAsksForANewerVersionShowsTheForceUpdateDialog() {
        SplashScreenActivity splash = startAskedToUpdateTo("9.3");
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("force_update_dialog") != null);
        Fragment dialog = splash.getSupportFragmentManager().findFragmentByTag("force_update_dialog");
        assertNotNull(dialog);
        assertEquals(RateAppDialog.class, dialog.getClass());
        assertEquals(splash.getString(R.string.lbl_force_update_title), ((TextView) dialog.requireView().findViewById(R.id.contentText)).getText().toString());
        assertEquals(splash.getString(R.string.msg_force_update), ((TextView) dialog.requireView().findViewById(R.id.textView27)).getText().toString());
        // No next start means the dialog holds the user on the splash screen instead of letting
        // the app go on.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void aPingThatAsksForVersion9_10ShowsTheForceUpdateDialogOn9_2() {
        // The version parts must be compared as numbers: 10 against 2 makes 9.10 newer than the
        // 9.2 the test name gives, while as decimals or strings 9.10 would sort below 9.2.
        SplashScreenActivity splash = startAskedToUpdateTo("9.10");
        // Waiting for either outcome makes a wrong comparison fail at the asserts at once, instead
        // of waiting out the 20-second limit.
        await(() -> splash.getSupportFragmentManager().findFragmentByTag("force_update_dialog") != null
                || shadowOf(splash).peekNextStartedActivity() != null);
        assertNotNull("no force update dialog", splash.getSupportFragmentManager().findFragmentByTag("force_update_dialog"));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    /** Starts the launcher with the ping asking, with the force flag set, for the given version. */
    private SplashScreenActivity startAskedToUpdateTo(String version) {
        // Editing the stored ping before the activity is built means the ping the splash screen
        // receives carries these values.
        JsonObject ping = backend.db.getAsJsonObject("ping");
        ping.addProperty("AndroidappVersion", version);
        ping.addProperty("forceUpdateAndroid", true);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void aLoggedInStartReachesTheMainScreen() {
        // Robolectric installs no manifest providers, and Picasso takes its context from its own
        // provider, so it is set up by hand.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Marking the user as not new keeps the start off the boarding screen that a first run
        // opens.
        PreferenceUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_new_user", false);
        AppTestSupport.logIn("patient@example.com", "Secret123");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = AppTestSupport.nextScreen(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Opening the main screen checks that it also comes up.
        assertNotNull(AppTestSupport.open(next));
    }

    /** A new splash code is downloaded by the app's workers, shown from the next start, and only its file is kept. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewSplashImageShowsFromTheNextStartAndReplacesTheLastOne() throws Exception {
        JsonObject ping = backend.db.getAsJsonObject("ping");
        // an older image left on the device, which each cleanup removes
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash");
        folder.mkdirs();
        // An empty splash_1 file plays the older image, which the first cleanup must remove.
        new File(folder, "splash_1").createNewFile();
        for (int code = 2; code <= 3; code++) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            // Widths of 60 and 90 pixels for codes 2 and 3 let the final check tell which image is
            // shown.
            Bitmap.createBitmap(30 * code, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            backend.files.put("splash" + code, png.toByteArray());
            ping.addProperty("splashCode", code);
            ping.addProperty("splashUrl", backend.url() + "files/splash" + code);
            Robolectric.buildActivity(SplashScreenActivity.class).setup();
            // Effectively final copies for the lambda below.
            long stored = code;
            String[] kept = {"splash_" + code};
            // the download, then the cleanup that keeps only the new file, before the app starts again
            await(() -> AppConfig.getInstance().getSplashCode() == stored && Arrays.equals(kept, folder.list()));
        }
        // A fresh start after both rounds reads the code-3 file URI from the settings.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.img_splash_screen);
        View screen = (View) image.getParent();
        // 90 is 30 times code 3, so the newest image is drawn, not the code-2 one.
        assertEquals(90, image.getDrawable().getIntrinsicWidth());
        // Comparing the sizes as one string shows both dimensions on failure; the image must fill
        // its parent view.
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), image.getWidth() + "x" + image.getHeight());
        // Only splash_3 is left: splash_1 went in the first cleanup and splash_2 in the second.
        assertEquals(Arrays.asList("splash_3"), Arrays.asList(folder.list()));
    }
}
