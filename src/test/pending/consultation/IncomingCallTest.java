package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.sehatkahani.standin.BackendServer;
import com.tallevan.sehatkahani.activities.CallingActivity;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.activities.IncomingCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Job 32, a call ringing for the patient when the room opens: accept, decline, missed after the timeout. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private int lastMessageType() {
        int type = 0;
        for (JsonElement e : backend.table("chatMessages")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("consultationId").getAsInt() == 5) {
                type = row.get("messageTypeId").getAsInt();
            }
        }
        return type;
    }

    /** The doctor's video call (type 7) is ringing; the patient enters the room and the incoming call screen opens. */
    private IncomingCallActivity ringing() {
        Intent roomIntent = Rooms.enter(backend, Rooms.PATIENT);
        JsonObject session = backend.find("chatSessions", "consultationId", "5");
        JsonObject call = new JsonObject();
        call.addProperty("id", backend.nextId("chatMessages"));
        call.add("chatSessionId", session.get("id"));
        call.addProperty("consultationId", 5);
        call.addProperty("userId", "2");
        call.addProperty("message", "");
        call.addProperty("messageTypeId", 7);
        call.addProperty("messageTime", System.currentTimeMillis());
        call.addProperty("status", 1);
        backend.table("chatMessages").add(call);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = roomIntent.getComponent();
        task.baseActivity = roomIntent.getComponent();
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        ChatMessageActivity room = open(roomIntent);
        Intent next = nextScreen(room);
        assertEquals(IncomingCallActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    @Test
    public void acceptingJoinsTheCall() {
        IncomingCallActivity incoming = ringing();
        incoming.findViewById(R.id.btnAnswer).performClick();
        assertEquals(CallingActivity.class.getName(), nextScreen(incoming).getComponent().getClassName());
        await(() -> lastMessageType() == 4);
        assertEquals(4, lastMessageType());
    }

    @Test
    public void decliningReportsAMissedVideoCallAndCloses() {
        IncomingCallActivity incoming = ringing();
        incoming.findViewById(R.id.btnHang).performClick();
        await(incoming::isFinishing);
        assertEquals(9, lastMessageType());
        assertTrue(incoming.isFinishing());
    }

    @Test
    public void unansweredFor45SecondsEndsTheCall() {
        IncomingCallActivity incoming = ringing();
        idle(45_000);
        await(() -> lastMessageType() == 13);
        assertEquals(13, lastMessageType());
    }
}
