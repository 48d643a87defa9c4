package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.sehatkahani.standin.BackendServer;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.chat.Connection;
import com.tallevan.sehatkahani.entities.chat.OpenTokSession;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.response.ConsultationResponseSK;
import com.talleno.android.interfaces.ScreenHost;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

/** Test fixture: an Active consultation with its chat session, and the room intent MainActivity builds for it. */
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

    /** Logs in and builds the intent MainActivity opens for the active consultation (loadActiveConsultation, openChatWithConsultation). */
    static Intent enter(BackendServer backend, String email) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        activate(backend);
        logIn(email, "Secret123");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScreenHost host = new ScreenHost() {
            public View getView2() { return activity.getWindow().getDecorView(); }
            public FragmentActivity getActivity() { return activity; }
            public void showSnackbar(Snackbar snackbar) { }
            public String getScreenTitle() { return ""; }
            public boolean isActive() { return true; }
        };
        AtomicReference<Consultation> active = new AtomicReference<>();
        new ServiceFactory().getConsultationService().fetchActiveConsultation()
                .enqueue(new SimpleCallback<>(host, r -> active.set(((ConsultationResponseSK) r).getConsultation()), e -> { }));
        await(() -> active.get() != null);
        Consultation consultation = active.get();
        AppConfig.getInstance().setConsultation(consultation);
        OpenTokSession session = new OpenTokSession();
        session.setConsultationId(consultation.getId());
        session.setChatSessionId(consultation.getChatSession().getId());
        session.setSessionId(consultation.getChatSession().getSessionId());
        AppConfig.getInstance().setOpenTokSession(session);
        ProfileData profile = SessionManager.getInstance().isPatient() ? consultation.getDoctorData() : consultation.getPatientData();
        Connection connection = new Connection();
        connection.setFirstName(profile.getFirstName());
        connection.setLastName(profile.getLastName());
        connection.setDisplayName(profile.getDisplayName());
        connection.setProfileImage(profile.getProfileImage());
        connection.setId(profile.getId());
        Intent intent = new Intent(activity, ChatMessageActivity.class);
        intent.putExtra("keyExtraConnection", connection);
        intent.putExtra("consultation", consultation);
        return intent;
    }
}
