/*
 * Tests the chat room screen under Robolectric on a fixed 411×891 dp screen, so bubble positions
 * can be compared. Rooms.enter opens consultation 5's room as the patient or the doctor against
 * the fake backend. A test may send from the room and read the chatMessages table, put a patient's
 * text into that table before opening, or hand texts straight to onChatMessageReceived as live
 * arrivals. patientsText builds the row the server holds and arriving turns that row into a
 * TextChatMessage, so stored and live texts carry the same fields.
 */
package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.entities.chat.TextChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Chat: a text typed in the room reaches the server for the other side. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatTest extends BackendTestBase {

    /**
     * Walks chatMessages in order and keeps the last match, so it returns the most recently added
     * row for the consultation, or null when there is none.
     */
    private JsonObject lastMessageOf(int consultationId) {
        JsonObject last = null;
        for (JsonElement e : backend.table("chatMessages")) {
            if (e.getAsJsonObject().get("consultationId").getAsInt() == consultationId) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    @Test
    public void thePatientsTextIsStoredForTheDoctor() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.PATIENT));
        ((EditText) room.findViewById(R.id.edit_message)).setText("I still have a fever");
        room.findViewById(R.id.img_send).performClick();
        await(() -> lastMessageOf(5) != null);
        JsonObject sent = lastMessageOf(5);
        assertEquals("I still have a fever", sent.get("message").getAsString());
        // The patient is user 1, the id the stored message must carry.
        assertEquals("1", sent.get("userId").getAsString());
    }

    @Test
    public void aVoiceNoteIsRecordedAndUploaded() {
        // Recording needs the microphone permission, granted before the room opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.PATIENT));
        View remove = room.findViewById(R.id.img_audio_recording_remove);
        // the recording controls slide in while recording only
        assertFalse(remove.getGlobalVisibleRect(new Rect()));
        room.findViewById(R.id.img_voice).performClick();
        // Three seconds of recording give a duration to show and audio to upload.
        idle(3000);
        AppTestSupport.assertReachable(remove);
        AppTestSupport.assertReachable(room.findViewById(R.id.txt_record_duration));
        // A second tap on the voice button stops the recording, after which the upload is awaited.
        room.findViewById(R.id.img_voice).performClick();
        idle(500);
        assertFalse(remove.getGlobalVisibleRect(new Rect()));
        await(() -> lastMessageOf(5) != null);
        JsonObject sent = lastMessageOf(5);
        // The upload is stored as message type 15 with an audioUrl.
        assertEquals(15, sent.get("messageTypeId").getAsInt());
        assertTrue(sent.has("audioUrl"));
    }

    /** A text of the patient in consultation 5's chat session, as the server holds it. */
    private JsonObject patientsText(String text) {
        // Activates the consultation before its chat session row is read, then takes that
        // session's id for the message.
        Rooms.activate(backend);
        JsonObject session = backend.find("chatSessions", "consultationId", "5");
        JsonObject message = new JsonObject();
        // nextId gives the row an id not yet used in the table.
        message.addProperty("id", backend.nextId("chatMessages"));
        message.add("chatSessionId", session.get("id"));
        message.addProperty("consultationId", 5);
        message.addProperty("userId", "1");
        message.addProperty("message", text);
        message.addProperty("body", text);
        message.addProperty("messageTypeId", 1);
        message.addProperty("messageTime", System.currentTimeMillis());
        message.addProperty("status", 1);
        return message;
    }

    /** The patient's text as the room receives it live. */
    private TextChatMessage arriving(String text) {
        TextChatMessage message = new TextChatMessage();
        // loadJson fills the message from the same row, so a live arrival matches a stored one.
        message.loadJson(patientsText(text));
        return message;
    }

    @Test
    public void theDoctorSeesWhatThePatientWrote() {
        backend.table("chatMessages").add(patientsText("My throat hurts when I swallow"));
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        await(() -> PatientRecordTest.shows(room.getWindow().getDecorView(), "My throat hurts"));
        assertTrue(PatientRecordTest.texts(room.getWindow().getDecorView()), PatientRecordTest.shows(room.getWindow().getDecorView(), "My throat hurts"));
        ((EditText) room.findViewById(R.id.edit_message)).setText("Gargle with warm salt water");
        room.findViewById(R.id.img_send).performClick();
        await(() -> PatientRecordTest.shows(room.getWindow().getDecorView(), "Gargle with warm"));
        // the doctor's own message sits at the right, the patient's at the left
        int[] mine = bubbleEdges(room, "Gargle with warm");
        int[] theirs = bubbleEdges(room, "My throat hurts");
        // Both edges of the doctor's bubble must lie further right than the patient's.
        assertTrue(mine[0] > theirs[0] && mine[1] > theirs[1]);
    }

    @Test
    public void twoTextsArrivingTogetherAreBothShown() {
        backend.table("chatMessages").add(patientsText("My throat hurts when I swallow"));
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        await(() -> PatientRecordTest.shows(room.getWindow().getDecorView(), "My throat hurts"));
        // Two arrivals back to back, with no idling between them, must both be shown.
        room.onChatMessageReceived(arriving("Since yesterday"));
        room.onChatMessageReceived(arriving("And a fever at night"));
        View shown = room.getWindow().getDecorView();
        await(() -> PatientRecordTest.shows(shown, "Since yesterday") && PatientRecordTest.shows(shown, "And a fever"));
        assertTrue(PatientRecordTest.texts(shown), PatientRecordTest.shows(shown, "Since yesterday") && PatientRecordTest.shows(shown, "And a fever"));
    }

    @Test
    public void aTextArrivingAfterTheRoomIsRecreatedIsShown() {
        ActivityController<ChatMessageActivity> controller = Robolectric.buildActivity(ChatMessageActivity.class,
                Rooms.enter(backend, Rooms.DOCTOR)).setup();
        idle(500);
        // recreate returns the new instance; the live text is handed to it, not to the destroyed
        // one.
        ChatMessageActivity room = controller.recreate().get();
        idle(500);
        room.onChatMessageReceived(arriving("Since yesterday"));
        await(() -> PatientRecordTest.shows(room.getWindow().getDecorView(), "Since yesterday"));
        assertTrue(PatientRecordTest.texts(room.getWindow().getDecorView()), PatientRecordTest.shows(room.getWindow().getDecorView(), "Since yesterday"));
    }

    /** The left and right edges on screen of the bubble of the message that reads text. */
    private static int[] bubbleEdges(ChatMessageActivity room, String text) {
        // Scrolls the message list until a row's txt_message contains the text, then takes that
        // row's constraint_msg bubble.
        View bubble = AppTestSupport.scrollTo(room.findViewById(R.id.list_messages), row -> {
            TextView message = row.findViewById(R.id.txt_message);
            return message != null && message.getText().toString().contains(text) ? row.findViewById(R.id.constraint_msg) : null;
        });
        int[] at = new int[2];
        bubble.getLocationOnScreen(at);
        // Returns left and right in screen pixels; a bubble at x 40 that is 300 wide gives [40,
        // 340].
        return new int[] {at[0], at[0] + bubble.getWidth()};
    }
}
