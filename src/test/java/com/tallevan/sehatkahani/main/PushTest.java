/*
 * Tests how FCMPushReceiver handles pushed messages. The push helper builds a data bundle, hands
 * it to a freshly set up receiver service and idles. The notifications helper reads back what the
 * notification manager shadow has posted. Tests cover a doctor's request push and the splash route
 * its tap takes, the one push type shown while signed out, a chat message counter, and a presence
 * push that flips the drawer switch.
 */
package com.tallevan.sehatkahani.main;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.SplashScreenActivity;
import com.tallevan.sehatkahani.fcm.FCMPushReceiver;
import com.tallevan.sehatkahani.fragments.ConsultationRequestFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.talleno.android.utilities.PreferenceUtility;
import com.talleno.android.utilities.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Push messages through FCMPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        MainSupport.prepare();
    }

    /**
     * Each call creates a new receiver service and calls onMessageReceived directly, as FCM would
     * for a data message. google.sent_time carries the send time in milliseconds.
     */
    private static void push(String type, String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString("body", body);
        bundle.putLong("google.sent_time", System.currentTimeMillis());
        Robolectric.setupService(FCMPushReceiver.class).onMessageReceived(new RemoteMessage(bundle));
        // Idling lets the work started by the message run before the caller checks its effects.
        AppTestSupport.idle(500);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // These are all the notifications posted so far, across calls.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aNewRequestPushOpensTheDoctorsPendingRequestsThroughTheSplash() {
        // Marks the user as returning before login, as MainSupport.startLoggedIn does for launcher
        // starts.
        PreferenceUtils.putBoolean2(RuntimeEnvironment.getApplication(), "is_new_user", false);
        MainSupport.logInToMain("doctor@example.com");
        push("consultationCreated", "New consultation request", "Bilal Ahmed is waiting");
        assertEquals(1, notifications().size());
        // The request notification goes to the consultation channel.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.consultation_notification_channel_id),
                notifications().get(0).getChannelId());

        // The notification's tap intent, saved in its PendingIntent, opens the splash screen
        // first.
        Intent tapped = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tapped.getComponent().getClassName());
        // Building the splash screen with that intent lets it route onwards to the main screen.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tapped).setup().get();
        Intent next = AppTestSupport.nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = AppTestSupport.open(next);
        // The main screen opened by the splash screen shows the pending requests page, not the
        // doctor's usual first page.
        assertTrue(MainSupport.page(main) instanceof ConsultationRequestFragment);
        // the alert shown over it says what waits
        assertEquals(main.getString(R.string.pending_requests),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.main_title)).getText().toString());
    }

    @Test
    public void signedOutOnlyPromotionsAreShown() {
        // No one is logged in here, so the request push posts nothing.
        push("consultationCreated", "New consultation request", "Someone is waiting");
        assertEquals(0, notifications().size());
        push("PromotionalNotification", "Winter offer", "Free checkups this week");
        // A promotional push is shown even while signed out.
        assertEquals(1, notifications().size());
    }

    /** A doctor's text message (type 1) pushed to the patient raises the patient's message count by one. */
    @Test
    public void aChatMessagePushCountsOnce() {
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        // Marks the main screen as the screen on top, where the message arrives.
        AppTestSupport.onTop(main.getComponentName());
        Bundle bundle = new Bundle();
        bundle.putString("type", "message");
        bundle.putString("body", "How are you feeling today?");
        bundle.putString("msg", "How are you feeling today?");
        bundle.putString("mId", "901");
        // mTId 1 marks a text message.
        bundle.putString("mTId", "1");
        bundle.putString("csId", "1");
        bundle.putString("cId", "5");
        bundle.putString("uId", "2");
        Robolectric.setupService(FCMPushReceiver.class).onMessageReceived(new RemoteMessage(bundle));
        AppTestSupport.idle(1000);
        // The count is kept per profile under the profile id followed by _Messages, and one push
        // raises it from the default 0 to 1.
        assertEquals(1, PreferenceUtility.getInt(RuntimeEnvironment.getApplication(),
                AppPreferences.getProfile().getId() + "_Messages", 0));
    }

    @Test
    public void aPresencePushFlipsTheDoctorsSwitch() {
        MainActivity main = MainSupport.logInToMain("doctor@example.com");
        Switch presence = MainSupport.drawer(main).getHeaderView(0).findViewById(R.id.presenceSwitch);
        // The switch starts unchecked after login, so its later change is caused by the push.
        await(() -> !presence.isChecked());
        // The body carries the status as JSON, and online true turns the presence switch on.
        push("doctorAppStatus", "Status", "{\"online\":true}");
        assertTrue(presence.isChecked());
        assertEquals(main.getString(R.string.online),
                ((android.widget.TextView) MainSupport.drawer(main).getHeaderView(0).findViewById(R.id.txtPresence)).getText().toString());
    }
}
