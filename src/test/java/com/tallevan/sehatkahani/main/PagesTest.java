/*
 * Tests the drawer items that leave the main screen: terms, privacy, the blog link and contact us.
 * Each tap goes through MainSupport.tapDrawerItem, and the started intent is checked. The terms
 * screen is also opened to check that its WebView loaded a URL. Contact us opens a dialog instead
 * of a screen, and that dialog is drawn to a bitmap to compare pixels.
 */
package com.tallevan.sehatkahani.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.PrivacyPolicyActivity;
import com.tallevan.sehatkahani.activities.TermAndConditionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Terms, privacy, the blog link and contact us, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        MainSupport.prepare();
    }

    /**
     * Native graphics mode is used so that drawing the dialog to a bitmap at the end produces real
     * pixels to compare.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDrawerOpensTermsPrivacyTheBlogAndContactUs() {
        MainActivity main = MainSupport.logInToMain("patient@example.com");

        MainSupport.tapDrawerItem(main, R.id.nav_help);
        Intent terms = AppTestSupport.nextScreen(main);
        assertEquals(TermAndConditionActivity.class.getName(), terms.getComponent().getClassName());
        TermAndConditionActivity termsScreen = AppTestSupport.open(terms);
        // The terms WebView must have been asked to load some URL once the screen opens.
        assertNotNull(shadowOf((WebView) termsScreen.findViewById(R.id.termAndCondition)).getLastLoadedUrl());

        MainSupport.tapDrawerItem(main, R.id.nav_privacy);
        Intent privacy = AppTestSupport.nextScreen(main);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        AppTestSupport.open(privacy);

        MainSupport.tapDrawerItem(main, R.id.nav_blogs);
        Intent blog = AppTestSupport.nextScreen(main);
        assertEquals(Intent.ACTION_VIEW, blog.getAction());
        // The blog item hands an https link to any viewer through ACTION_VIEW rather than opening
        // an app screen.
        assertTrue(blog.getData().toString().startsWith("https://"));

        MainSupport.tapDrawerItem(main, R.id.nav_call_center);
        // Contact us shows a dialog fragment under this tag instead of starting an activity.
        DialogFragment contact = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialer_decision_dialog");
        assertNotNull(contact);
        // the phone option stands out from the dialog behind it: its middle and the dialog beside it differ
        AppTestSupport.idle(300);
        View window = contact.requireDialog().getWindow().getDecorView();
        View phone = window.findViewById(R.id.img_phone);
        // The bitmap matches the decor view's size, so window coordinates index it directly.
        Bitmap seen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(seen));
        int[] at = new int[2];
        phone.getLocationInWindow(at);
        // y is the vertical middle of the phone option, in window coordinates.
        int y = at[1] + phone.getHeight() / 2;
        // The pixel two from the right edge stands for the dialog's own background, on the same
        // row as the middle of the phone option.
        assertNotEquals(seen.getPixel(window.getWidth() - 2, y), seen.getPixel(at[0] + phone.getWidth() / 2, y));
    }
}
