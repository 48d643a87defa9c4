/*
 * Checks that the doctor's notes typed in the room's second tab are saved onto consultation 5's
 * row in the test backend, after the tab loads without a lingering progress bar.
 */
package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The doctor's notes tab. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest extends BackendTestBase {

    @Test
    public void theDoctorsNotesAreSavedOnTheConsultation() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(1).select();
        // Gives the tab time to load its existing note, so the progress bar check below sees the
        // settled state.
        idle(500);
        assertFalse(room.findViewById(R.id.progress_bar_save_note).isShown());
        // typed into the box under "Write notes", as a person would
        ((TextInputLayout) room.findViewById(R.id.input_notes)).getEditText().setText("Throat infection, review in 3 days");
        // Typing text must enable the save button; without text it may stay disabled.
        assertTrue(room.findViewById(R.id.btn_save_update_note).isEnabled());
        room.findViewById(R.id.btn_save_update_note).performClick();
        // Saving is asynchronous, so the test polls until the consultation row's notes field holds
        // a primitive value.
        await(() -> backend.find("consultations", "id", "5").get("notes").isJsonPrimitive());
        assertEquals("Throat infection, review in 3 days", backend.find("consultations", "id", "5").get("notes").getAsString());
    }
}
