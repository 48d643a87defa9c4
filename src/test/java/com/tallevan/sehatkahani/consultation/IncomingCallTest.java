/*
 * Drives the patient's side of a doctor's call through the consultation room and the incoming call
 * screen, checking which chat message type the patient's answer leaves on the test backend. A call
 * is made by inserting a chat message row of type 6 or 7 into consultation 5's chat session. In
 * the ring tests the row is inserted before the room opens, so the room finds it and starts
 * IncomingCallActivity. In the push test the room is open first, and the call arrives through the
 * push receiver. Call permissions are granted before each test so the call screens can proceed.
 */
package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.CallingActivity;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.activities.IncomingCallActivity;
import com.tallevan.sehatkahani.fcm.FCMPushReceiver;
import com.google.firebase.messaging.RemoteMessage;
import org.robolectric.Robolectric;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A call ringing for the patient when the room opens: accept, decline, missed after the timeout; busy for a pushed voice call. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends BackendTestBase {

    @Before
    public void grantCallPermissions() {
        // Runs before every test so no call screen stops to ask for microphone or camera access.
        Rooms.grantCallPermissions();
    }

    /** The doctor's call message (6 voice, 7 video) as the server holds it once the doctor calls; returns its id. */
    private int callFromDoctor(int type) {
        // The call is added to the chat session of consultation 5, the consultation the room opens
        // on.
        JsonObject session = backend.find("chatSessions", "consultationId", "5");
        JsonObject call = new JsonObject();
        // Takes the next free id in chatMessages, so the row does not collide with seeded
        // messages.
        call.addProperty("id", backend.nextId("chatMessages"));
        call.add("chatSessionId", session.get("id"));
        call.addProperty("consultationId", 5);
        // User "2" is the sender, matching the uId the push test sends.
        call.addProperty("userId", "2");
        call.addProperty("message", "");
        call.addProperty("messageTypeId", type);
        call.addProperty("messageTime", System.currentTimeMillis());
        call.addProperty("status", 1);
        backend.table("chatMessages").add(call);
        return call.get("id").getAsInt();
    }

    /** The doctor's video call (type 7) is ringing; the patient enters the room and the incoming call screen opens. */
    private IncomingCallActivity ringing() {
        // The room intent is built before the call row exists, and the room is opened only after
        // the call row is inserted, so the room's first look at the session already sees the
        // ringing call.
        Intent roomIntent = Rooms.enter(backend, Rooms.PATIENT);
        callFromDoctor(7);
        AppTestSupport.onTop(roomIntent.getComponent());
        ChatMessageActivity room = open(roomIntent);
        Intent next = nextScreen(room);
        // Opening the room must lead straight to the incoming call screen; any other next screen
        // fails here.
        assertEquals(IncomingCallActivity.class.getName(), next.getComponent().getClassName());
        IncomingCallActivity incoming = open(next);
        // The caller's name shown is the doctor's name from the seeded data.
        assertEquals("Imran Ali", ((TextView) incoming.findViewById(R.id.txtName)).getText().toString());
        return incoming;
    }

    @Test
    public void acceptingJoinsTheCall() {
        IncomingCallActivity incoming = ringing();
        incoming.findViewById(R.id.btnAnswer).performClick();
        // Answering hands over to CallingActivity.
        assertEquals(CallingActivity.class.getName(), nextScreen(incoming).getComponent().getClassName());
        // The answer is posted to the server asynchronously, so the test polls until the newest
        // message in the session has type 4.
        await(() -> Rooms.lastMessageType(backend) == 4);
        assertEquals(4, Rooms.lastMessageType(backend));
    }

    @Test
    public void decliningReportsAMissedVideoCallAndCloses() {
        IncomingCallActivity incoming = ringing();
        incoming.findViewById(R.id.btnHang).performClick();
        // Declining finishes the screen; once it is finishing, the newest message type is checked.
        await(incoming::isFinishing);
        assertEquals(9, Rooms.lastMessageType(backend));
        assertTrue(incoming.isFinishing());
    }

    @Test
    public void unansweredFor45SecondsEndsTheCall() {
        IncomingCallActivity incoming = ringing();
        // Advances the clock past the 45-second ring timeout without anyone touching the screen.
        idle(45_000);
        // The timeout's message is posted asynchronously, so the test polls until type 13 is the
        // newest.
        await(() -> Rooms.lastMessageType(backend) == 13);
        assertEquals(13, Rooms.lastMessageType(backend));
    }

    /** The doctor's voice call (type 6) arrives as a push while the patient is in the room; declining it answers busy (8). */
    @Test
    public void decliningAPushedVoiceCallAnswersBusy() throws InterruptedException {
        Intent roomIntent = Rooms.enter(backend, Rooms.PATIENT);
        AppTestSupport.onTop(roomIntent.getComponent());
        ChatMessageActivity room = open(roomIntent);
        // The room's own call-status check has been answered before the doctor calls.
        Thread.sleep(300);
        // Builds the push data the receiver reads: the call message's id, its type 6, the chat
        // session's id, consultation 5 and user 2, the same values the inserted row holds.
        Bundle push = new Bundle();
        push.putString("type", "message");
        push.putString("mId", String.valueOf(callFromDoctor(6)));
        push.putString("mTId", "6");
        push.putString("csId", backend.find("chatSessions", "consultationId", "5").get("id").getAsString());
        push.putString("cId", "5");
        push.putString("uId", "2");
        // Calls onMessageReceived directly on a Robolectric-created receiver, delivering the push
        // without Firebase.
        Robolectric.setupService(FCMPushReceiver.class).onMessageReceived(new RemoteMessage(push));
        Intent next = nextScreen(room);
        assertEquals(IncomingCallActivity.class.getName(), next.getComponent().getClassName());
        IncomingCallActivity incoming = open(next);
        incoming.findViewById(R.id.btnHang).performClick();
        await(incoming::isFinishing);
        // Declining a call that arrived while the patient was already in the room leaves type 8,
        // the busy answer, rather than the type 9 that declining a call found on entry leaves.
        assertEquals(8, Rooms.lastMessageType(backend));
    }
}
