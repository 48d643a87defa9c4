package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sehatkahani.standin.BackendServer;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.main.MainSupport;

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
}
