/*
 * Tests the voice-call path from a consultation room under Robolectric, entering the room through
 * Rooms helpers against the fake backend. Each test starts with the call permissions granted. The
 * permission test denies them again and checks the system request on the first tap and the
 * settings prompt on a second. The call test gives the server's chat session an external session
 * id, follows the room's tap to CallingActivity, and checks the joined session, the options panel
 * and the message types the backend records as the call starts and is hung up.
 */
package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.CallingActivity;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** A voice call from the room: the call is opened on the server, hung up unanswered, reported as missed. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends BackendTestBase {

    @Before
    public void grantCallPermissions() {
        // Granted before every test so the call test reaches the call screen; the permission test
        // denies them afterwards.
        Rooms.grantCallPermissions();
    }

    /** A first call without the permissions brings up the system request alone; settings are offered once a later tap still finds them refused. */
    @Test
    public void aFirstCallAsksForPermissionsAndOffersSettingsOnlyWhenAskedAgain() {
        Intent roomIntent = Rooms.enter(backend, Rooms.DOCTOR);
        // Denied after entering but before opening the room, so the first tap finds them missing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        ChatMessageActivity room = open(roomIntent);
        AppTestSupport.onTop(roomIntent.getComponent());
        room.findViewById(R.id.voiceLayout).performClick();
        idle(500);
        // The first tap requests the permissions with request code 101 and shows no settings
        // dialog.
        assertEquals(101, shadowOf(room).getLastRequestedPermission().requestCode);
        assertFalse(settingsOffered());
        // A second tap, with the permissions still denied, brings up the settings dialog.
        room.findViewById(R.id.voiceLayout).performClick();
        idle(500);
        assertTrue(settingsOffered());
    }

    /**
     * Scans every dialog shown so far for one still showing whose description starts with the
     * settings message; dismissed ones do not count.
     */
    private static boolean settingsOffered() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.description);
            if (dialog.isShowing() && text != null && text.getText().toString().startsWith("You must enable the phone")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anUnansweredVoiceCallIsHungUpAsMissed() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        // the server opens the call in a session of its own, which the call joins
        backend.find("chatSessions", "consultationId", "5").addProperty("externalSessionId", "session-call-5");
        room.findViewById(R.id.voiceLayout).performClick();
        Intent next = nextScreen(room);
        assertEquals(CallingActivity.class.getName(), next.getComponent().getClassName());
        CallingActivity call = open(next);
        // The call's start is awaited through the backend's last message type reaching 6.
        await(() -> Rooms.lastMessageType(backend) == 6);
        assertEquals(6, Rooms.lastMessageType(backend));
        // The session held by the AppConfig singleton must be the one set on the chat session
        // above.
        await(() -> "session-call-5".equals(AppConfig.getInstance().getOpenTokSession().getSessionId()));
        assertEquals("session-call-5", AppConfig.getInstance().getOpenTokSession().getSessionId());
        // the room's tabs are offered once More is tapped
        assertFalse(call.findViewById(R.id.btnChat).isShown());
        // More reveals the room's tab buttons; tapping the extra options layout then shows the
        // speaker toggle.
        call.findViewById(R.id.btnExtraOptions).performClick();
        assertTrue(call.findViewById(R.id.btnChat).isShown());
        call.findViewById(R.id.ll_extraOptions).performClick();
        assertTrue(call.findViewById(R.id.btnSwapSpeaker).isShown());
        call.findViewById(R.id.btnHang).performClick();
        // After the hang-up the last message type must become 10.
        await(() -> Rooms.lastMessageType(backend) == 10);
        assertEquals(10, Rooms.lastMessageType(backend));
        // the ended call puts its speaker away
        assertFalse(call.findViewById(R.id.btnSwapSpeaker).isShown());
    }
}
