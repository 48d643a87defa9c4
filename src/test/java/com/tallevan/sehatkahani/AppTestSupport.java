package com.tallevan.sehatkahani;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.AccountActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Test helpers: wait on the main looper while calls run on OkHttp's threads and delayed posts come due. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Advances the main looper's clock in small steps until the condition holds (20 s of wall time at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper run for the given time (animations, delayed posts). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Robolectric draws no frames, and a pager or drawer slides as it draws: draws the view until the condition holds. */
    public static void drawUntil(View view, BooleanSupplier done) {
        await(() -> {
            view.computeScroll();
            return done.getAsBoolean();
        });
    }

    /** Logs in through the account screen as a person would; returns the intent of the screen it opens next. */
    public static Intent logIn(String emailOrPhone, String password) {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.btn_open_login).performClick();
        ((EditText) account.findViewById(R.id.edit_login_email_phone)).setText(emailOrPhone);
        ((EditText) account.findViewById(R.id.edit_login_password)).setText(password);
        account.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(account).peekNextStartedActivity() != null);
        return shadowOf(account).getNextStartedActivity();
    }

    /** Waits until the activity starts another screen and returns that screen's intent (null if none came). */
    public static Intent nextScreen(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen that an intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen is the running task's top and base screen, as the app's screen-in-front checks read it. */
    public static void onTop(ComponentName screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen;
        task.baseActivity = screen;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** The copy that comes out of a Parcel the value was written to, as when it is passed between screens. */
    public static <T> T throughParcel(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Picks the row at the position in the list dialog shown last, once its rows have loaded. */
    public static void pickFromList(int position) {
        await(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            ListView rows = shown == null || !shown.isShowing() ? null : shown.findViewById(R.id.lv);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() > position;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        shadowOf(list).performItemClick(position);
        idle(300);
    }

    /**
     * In the photo dialog shown last, picks a new image of that name from the gallery and crops it as it is; each name
     * gets its own colour, so the uploaded files tell apart.
     */
    public static void pickAndCrop(Activity screen, String name) throws IOException {
        ShadowDialog.getLatestDialog().findViewById(R.id.img_gallery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        java.io.File image = new java.io.File(screen.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | name.hashCode());
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
        await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null && com.yalantis.ucrop.UCropActivity.class.getName()
                .equals(shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        java.nio.file.Files.copy(image.toPath(), java.nio.file.Paths.get(((android.net.Uri) crop.getParcelableExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI)).getPath()),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle(300);
    }

    /** The row at the position of the list under the root, once the list holds it, laid out as on a tall screen. */
    public static RecyclerView.ViewHolder row(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Scrolls to the control as a person would, then checks that it shows whole inside the window with a size, and
     * that a text control has words. For controls a test is about to tap.
     */
    public static void assertReachable(View control) {
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        idle(100);
        String name = control.getId() == View.NO_ID ? control.getClass().getSimpleName()
                : control.getResources().getResourceEntryName(control.getId());
        Rect seen = new Rect();
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(name + " is off the screen", control.getGlobalVisibleRect(seen)
                && seen.width() == control.getWidth() && seen.height() == control.getHeight());
        if (control instanceof TextView) {
            assertFalse(name + " has no words", ((TextView) control).getText().toString().trim().isEmpty());
        }
    }

    /** Checks that each tab's label reads whole, on one line and not cut short (text has real widths under native graphics). */
    public static void assertTabsWhole(TabLayout tabs) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ViewGroup tab = tabs.getTabAt(i).view;
            for (int c = 0; c < tab.getChildCount(); c++) {
                if (tab.getChildAt(c) instanceof TextView && tab.getChildAt(c).getVisibility() == View.VISIBLE) {
                    Layout label = ((TextView) tab.getChildAt(c)).getLayout();
                    assertTrue(label.getText() + " is cut", label.getLineCount() == 1 && label.getEllipsisCount(0) == 0);
                }
            }
        }
    }

    /** Scrolls the list row by row, as a person would, to the first row that holds a match. */
    public static View scrollTo(RecyclerView list, Function<View, View> match) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            idle(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            View found = row == null ? null : match.apply(row.itemView);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no such row in the list");
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Does what the browser does with the payment page the web view was given: loads it and follows its redirect. */
    public static void followPaymentPage(WebView web) throws IOException {
        String page = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new URL(new URL(page), location).toString());
    }

    /** Follows the payment page as a browser would, then hands the page's result to the screen that opened it. */
    public static void followPaymentPage(Activity pay, Intent payment, Activity opener) throws IOException {
        followPaymentPage((WebView) pay.findViewById(R.id.webView));
        await(pay::isFinishing);
        shadowOf(opener).receiveResult(payment, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }
}
