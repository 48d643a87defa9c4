package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sehatkahani.standin.BackendServer;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.main.MainSupport;

import org.robolectric.RuntimeEnvironment;

/** Test fixture: an Active consultation with its chat session, and the room the main screen opens for it. */
final class Rooms {

    static final String PATIENT = "patient@example.com";
    static final String DOCTOR = "doctor@example.com";

    private Rooms() {
    }

    /** Turns seeded consultation 5 (doctor 2) Active for patient 1 with its chat session, as the doctor's accept leaves it. */
    static JsonObject activate(BackendServer backend) {
        JsonObject consultation = backend.find("consultations", "id", "5");
        consultation.addProperty("status", "Active");
        consultation.addProperty("patientId", 1);
        consultation.addProperty("startTime", System.currentTimeMillis());
        if (backend.find("chatSessions", "consultationId", "5") != null) {
            return consultation;
        }
        JsonObject session = new JsonObject();
        session.addProperty("id", backend.nextId("chatSessions"));
        session.addProperty("consultationId", 5);
        session.addProperty("userId", "2");
        session.addProperty("externalSessionId", "session-5");
        session.addProperty("token", "token-5");
        session.addProperty("status", 1);
        backend.table("chatSessions").add(session);
        return consultation;
    }

    /** Logs in; the main screen finds the active consultation and opens its room: returns that room's intent. */
    static Intent enter(BackendServer backend, String email) {
        MainSupport.prepare();
        activate(backend);
        MainActivity main = open(logIn(email, "Secret123"));
        return nextScreen(main);
    }

    /** The app's call permissions, as granted by a patient or doctor who has called before. */
    static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    /** The type of the last chat message of consultation 5 on the server (6 a voice call, 10 a missed call...). */
    static int lastMessageType(BackendServer backend) {
        int type = 0;
        for (JsonElement e : backend.table("chatMessages")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("consultationId").getAsInt() == 5) {
                type = row.get("messageTypeId").getAsInt();
            }
        }
        return type;
    }
}
