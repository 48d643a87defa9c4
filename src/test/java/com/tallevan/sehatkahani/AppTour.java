package com.tallevan.sehatkahani;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sehatkahani.app.R;
import com.sehatkahani.standin.BackendServer;
import com.tallevan.sehatkahani.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command's walk through the app (run by RunApp, not by surefire): the backend stand-in, then the launcher,
 * following the app's own flow as a first-time patient would. Prints each screen it reaches (activity and visible
 * texts) and saves a screenshot of each in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {

    private int count;

    @Test
    public void tour() throws Exception {
        BackendServer.start();
        // Robolectric installs no manifest providers here; Picasso takes its context from its own.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Activity screen = show(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
        screen = next(screen);
        ComposeSupport.click(screen, "Skip");
        screen = next(screen);
        screen.findViewById(R.id.btn_open_login).performClick();
        ((EditText) screen.findViewById(R.id.edit_login_email_phone)).setText("patient@example.com");
        ((EditText) screen.findViewById(R.id.edit_login_password)).setText("Secret123");
        show(screen);
        screen.findViewById(R.id.btn_login).performClick();
        next(screen);
    }

    /** Waits for the screen to start another one, then opens that one as the system would. */
    private Activity next(Activity from) throws Exception {
        Intent intent = AppTestSupport.nextScreen(from);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no other screen");
        }
        return show(AppTestSupport.open(intent));
    }

    private Activity show(Activity activity) throws Exception {
        AppTestSupport.idle(1000);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        texts.addAll(ComposeSupport.texts(activity));
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + (++count) + ": " + name + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + String.format("%02d-%s.png", count, name));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
