package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 27, the consultation room. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRoomTest extends BackendTestBase {

    @Test
    public void theDoctorSeesFiveTabsAndTheEndButton() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        TabLayout tabs = room.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals(View.VISIBLE, room.findViewById(R.id.btnEndConsultation).getVisibility());
    }

    @Test
    public void thePatientSeesFourTabsAndNoEndButton() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.PATIENT));
        TabLayout tabs = room.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(View.GONE, room.findViewById(R.id.btnEndConsultation).getVisibility());
    }

    @Test
    public void endingWithoutPrescriptionMarksItConsultedAndAsksForARating() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        room.findViewById(R.id.btnEndConsultation).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> "Consulted".equals(backend.find("consultations", "id", "5").get("status").getAsString())
                && ShadowDialog.getLatestDialog() != prompt);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals(room.getString(R.string.msg_patient_rate_your_consultation),
                ((TextView) rating.findViewById(R.id.lblTitle)).getText().toString());
    }
}
