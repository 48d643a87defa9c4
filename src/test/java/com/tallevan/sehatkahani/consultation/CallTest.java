package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.CallingActivity;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 31, a voice call from the room: the call is opened on the server, hung up unanswered, reported as missed. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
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

    @Test
    public void anUnansweredVoiceCallIsHungUpAsMissed() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        room.findViewById(R.id.voiceLayout).performClick();
        Intent next = nextScreen(room);
        assertEquals(CallingActivity.class.getName(), next.getComponent().getClassName());
        CallingActivity call = open(next);
        await(() -> lastMessageType() == 6);
        assertEquals(6, lastMessageType());
        call.findViewById(R.id.btnHang).performClick();
        await(() -> lastMessageType() == 10);
        assertEquals(10, lastMessageType());
    }
}
