package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.CallingActivity;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A voice call from the room: the call is opened on the server, hung up unanswered, reported as missed. */
@RunWith(RobolectricTestRunner.class)
public class CallTest extends BackendTestBase {

    @Before
    public void grantCallPermissions() {
        Rooms.grantCallPermissions();
    }

    @Test
    public void anUnansweredVoiceCallIsHungUpAsMissed() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        room.findViewById(R.id.voiceLayout).performClick();
        Intent next = nextScreen(room);
        assertEquals(CallingActivity.class.getName(), next.getComponent().getClassName());
        CallingActivity call = open(next);
        await(() -> Rooms.lastMessageType(backend) == 6);
        assertEquals(6, Rooms.lastMessageType(backend));
        // the room's tabs are offered once More is tapped
        assertFalse(call.findViewById(R.id.btnChat).isShown());
        call.findViewById(R.id.btnExtraOptions).performClick();
        assertTrue(call.findViewById(R.id.btnChat).isShown());
        call.findViewById(R.id.ll_extraOptions).performClick();
        assertTrue(call.findViewById(R.id.btnSwapSpeaker).isShown());
        call.findViewById(R.id.btnHang).performClick();
        await(() -> Rooms.lastMessageType(backend) == 10);
        assertEquals(10, Rooms.lastMessageType(backend));
        // the ended call puts its speaker away
        assertFalse(call.findViewById(R.id.btnSwapSpeaker).isShown());
    }
}
