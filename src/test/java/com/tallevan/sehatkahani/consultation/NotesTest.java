package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29, the doctor's notes tab. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends BackendTestBase {

    @Test
    public void theDoctorsNotesAreSavedOnTheConsultation() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(1).select();
        idle(500);
        ((EditText) room.findViewById(R.id.edit_note)).setText("Throat infection, review in 3 days");
        room.findViewById(R.id.btn_save_update_note).performClick();
        await(() -> backend.find("consultations", "id", "5").get("notes").isJsonPrimitive());
        assertEquals("Throat infection, review in 3 days", backend.find("consultations", "id", "5").get("notes").getAsString());
    }
}
