/*
 * Opens the room as the doctor and checks the medical record tab and the patient profile reached
 * from the room, against the test backend's seeded patient. Two package-level helpers walk a view
 * tree depth-first: one searches the visible text views for a substring, and the other
 * concatenates their text for failure messages. PrescriptionTest reuses both helpers. One test
 * empties the five history tables before opening the room, so the record is empty from the first
 * load.
 */
package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.activities.PatientPublicProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The doctor reads the patient's medical record in the room, and opens the patient's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PatientRecordTest extends BackendTestBase {

    /**
     * True if this view or any descendant is a shown TextView whose text contains the given
     * substring. The search is depth-first and stops at the first match. A view that is hidden, or
     * whose parent is, never matches.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the screen shows, for failure messages. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static boolean shows(Activity activity, String text) {
        // Searches the whole window, from its decor view, so dialogs attached to other windows are
        // not included.
        return shows(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void theMedicalRecordTabListsThePatientsSurgeries() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(4).select();
        await(() -> shows(room, room.getString(R.string.tab_surgical_treatment)));
        ExpandableListView sections = room.findViewById(R.id.list_medical_history);
        // Clicks the first group, which the test expects to be the surgical one, to expand it so
        // its rows become visible.
        sections.performItemClick(sections.getChildAt(0), 0, sections.getItemIdAtPosition(0));
        await(() -> shows(room, "Appendectomy"));
        assertTrue(texts(room.getWindow().getDecorView()), shows(room, "Appendectomy"));
    }

    @Test
    public void aPatientWithNoHistoryReadsAsSuch() {
        // Clearing all five history tables leaves every section with nothing to list.
        for (String table : new String[]{"surgicalTreatments", "pastDiseases", "allergies", "familyDiseaseHistories", "immunizations"}) {
            backend.table(table).asList().clear();
        }
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(4).select();
        // The record tab must say there is no history instead of showing empty sections.
        await(() -> shows(room, room.getString(R.string.history_not_found)));
        assertTrue(texts(room.getWindow().getDecorView()), shows(room, room.getString(R.string.history_not_found)));
    }

    @Test
    public void theDoctorOpensThePatientsProfileFromTheRoom() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        // The name label at the top of the room is what opens the other party's profile.
        room.findViewById(R.id.txtView_doctorName).performClick();
        Intent next = nextScreen(room);
        assertEquals(PatientPublicProfileActivity.class.getName(), next.getComponent().getClassName());
        PatientPublicProfileActivity profile = open(next);
        // The profile loads from the server asynchronously. The name and the CNIC are checked once
        // the name is shown.
        await(() -> shows(profile, "Ayesha"));
        assertTrue(texts(profile.getWindow().getDecorView()), shows(profile, "Ayesha"));
        assertTrue(texts(profile.getWindow().getDecorView()), shows(profile, "CNIC 35202-1234567-8"));
    }
}
