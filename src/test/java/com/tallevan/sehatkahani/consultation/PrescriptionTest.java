/*
 * Covers the doctor writing a prescription in the room and on the add-prescription screen, and the
 * patient reading a published one, all through consultation 5 on the test backend. Server results
 * are read back from the backend's prescription rows. Each doctor test first waits for the
 * prescription tab's progress view to go away before typing or tapping. One test replaces a
 * backend route through reflection to answer lab lists with 204 No Content, and restores it in
 * finally. Failure messages reuse PatientRecordTest's text dump and the latest toast, so a failure
 * shows what the screen said.
 */
package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.assertReachable;
import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static com.tallevan.sehatkahani.AppTestSupport.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.sehatkahani.standin.BackendServer;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.AddPrescriptionActivity;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.fragments.PrescriptionFragment2;
import com.tallevan.sehatkahani.service.background.NihDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The prescription: the doctor saves and publishes, the patient reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PrescriptionTest extends BackendTestBase {

    @Test
    public void theDoctorSavesADraftThenPublishesIt() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(2).select();
        // The progress view may not exist until the tab's fragment is created, hence the null
        // check before reading its visibility.
        await(() -> room.findViewById(R.id.progressView) != null && room.findViewById(R.id.progressView).getVisibility() == View.GONE);
        idle(1500);
        ((EditText) room.findViewById(R.id.editTextOthers)).setText("Acute tonsillitis");
        // With no prescription yet, the first tap on publish creates the row, which the assertion
        // below expects to still be a draft.
        room.findViewById(R.id.btnPublish).performClick();
        // Polls until the row for consultation 5 appears; the assertion after it reports the
        // screen's texts and the latest toast if it never does.
        await(() -> backend.find("prescriptions", "consultationId", "5") != null);
        JsonObject prescription = backend.find("prescriptions", "consultationId", "5");
        assertEquals(PatientRecordTest.texts(room.getWindow().getDecorView()) + ShadowToast.getTextOfLatestToast(), true, prescription != null);
        assertEquals(true, prescription.get("isDraft").getAsBoolean());
        PrescriptionFragment2 tab = (PrescriptionFragment2) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrescriptionFragment2).findFirst().get();
        // The second tap must come only after the tab holds the saved prescription, so it acts on
        // that row and does not create a new one.
        await(() -> tab.getPrescription() != null);
        idle(1000);
        room.findViewById(R.id.btnPublish).performClick();
        // Polls the row object fetched above until its isDraft field turns false.
        await(() -> !prescription.get("isDraft").getAsBoolean());
        assertFalse(prescription + " " + ShadowToast.getTextOfLatestToast(), prescription.get("isDraft").getAsBoolean());
        assertEquals(true, prescription.toString().contains("Acute tonsillitis"));
    }

    @Test
    public void theDoctorPublishesADraftWithoutAdditionalData() {
        // A draft with empty medication and diagnosis lists and no additional data, which
        // publishing must still accept.
        JsonObject draft = new JsonObject();
        draft.addProperty("id", backend.nextId("prescriptions"));
        draft.addProperty("consultationId", 5);
        draft.addProperty("doctorId", 2);
        draft.addProperty("isDraft", true);
        draft.add("patientMedications", new JsonArray());
        draft.add("patientDiagnoseDiseases", new JsonArray());
        backend.table("prescriptions").add(draft);
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(2).select();
        await(() -> room.findViewById(R.id.progressView) != null && room.findViewById(R.id.progressView).getVisibility() == View.GONE);
        PrescriptionFragment2 tab = (PrescriptionFragment2) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrescriptionFragment2).findFirst().get();
        await(() -> tab.getPrescription() != null);
        idle(1000);
        room.findViewById(R.id.btnPublish).performClick();
        // Publishing flips isDraft on the seeded row itself, the same object added to the table
        // above.
        await(() -> !draft.get("isDraft").getAsBoolean());
        assertFalse(draft + " " + ShadowToast.getTextOfLatestToast(), draft.get("isDraft").getAsBoolean());
    }

    /** The doctor, in the room's prescription tab, names a diagnosis and taps add: the add-prescription screen, once its list shows. */
    private AddPrescriptionActivity openAddPrescription() {
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(2).select();
        await(() -> room.findViewById(R.id.progressView) != null && room.findViewById(R.id.progressView).getVisibility() == View.GONE);
        ((EditText) room.findViewById(R.id.editTextOthers)).setText("Acute tonsillitis");
        // The diagnosis typed first is the value the save test later expects among the diseases,
        // kept apart from the lab.
        room.findViewById(R.id.fabAddPrescription).performClick();
        AddPrescriptionActivity add = open(nextScreen(room));
        RecyclerView list = add.findViewById(R.id.recyclerAddItem);
        // The screen is returned only once its list has an adapter and at least one laid-out row,
        // so callers can search its rows.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return add;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDoctorAddsAPresentingComplaint() {
        AddPrescriptionActivity add = openAddPrescription();
        RecyclerView list = add.findViewById(R.id.recyclerAddItem);
        // On the small screen the button can lie below the fold; it must be reachable before it is
        // clicked.
        View addComplain = addButton(list, "Add Complain");
        assertReachable(addComplain);
        addComplain.performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editComplains)).setText("Fever for three days");
        dialog.findViewById(R.id.addComplainBtn).performClick();
        idle(300);
        assertTrue(PatientRecordTest.texts(list), PatientRecordTest.shows(list, "Fever for three days"));

        // Finds the first row whose delete control is shown; in this test that is the complaint
        // just added.
        View delete = scrollTo(list, row -> row.findViewById(R.id.delete).isShown() ? row.findViewById(R.id.delete) : null);
        assertReachable(delete);
        delete.performClick();
        idle(300);
        assertFalse(PatientRecordTest.texts(list), PatientRecordTest.shows(list, "Fever for three days"));
        addButton(list, "Add Complain").performClick();
        idle(300);
        // Reopening the complaint dialog after a deletion must start with an empty field, not the
        // earlier text.
        assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editComplains)).getText().toString());
    }

    /** Scrolls the add-prescription list to its button with these words ("Add Complain", "Add lab"...). */
    private static View addButton(RecyclerView list, String words) {
        // The predicate returns the row's button only when it is shown and its text equals the
        // words exactly, so "Add lab" does not match a longer label.
        return scrollTo(list, row -> {
            TextView button = row.findViewById(R.id.btn);
            return button != null && button.isShown() && button.getText().toString().equals(words) ? button : null;
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDoctorSavesANewPrescription() {
        AddPrescriptionActivity add = openAddPrescription();
        // Update is for editing a prescription that exists; a new one has none to update
        assertFalse(add.findViewById(R.id.btnUpdate).isShown());
        // Close and the title come first, above the list
        RecyclerView list = add.findViewById(R.id.recyclerAddItem);
        // Pixel check: the bottoms of the close button and the title lie at or above the list's
        // top edge.
        assertTrue(add.findViewById(R.id.imgBtn_close).getBottom() <= list.getTop() && add.findViewById(R.id.txt_title).getBottom() <= list.getTop());
        // A lab picked from its list: the Manual switch reads its word, its manual field starts hidden
        addButton(list, "Add lab").performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(add.getString(R.string.switch_manual), ((TextView) dialog.findViewById(R.id.manualLabs)).getText().toString());
        assertFalse(dialog.findViewById(R.id.manualLabsEditText).isShown());
        AutoCompleteTextView lab = dialog.findViewById(R.id.editLab);
        lab.setText("Lipid");
        // The drop-down lists suggestions for "Lipid"; selecting row 0 and completing puts the
        // first suggestion into the field, which the final assertion expects to be "Lipid panel".
        lab.showDropDown();
        idle(300);
        lab.setListSelection(0);
        idle(300);
        lab.performCompletion();
        dialog.findViewById(R.id.labAdd).performClick();
        idle(300);
        View save = add.findViewById(R.id.btnSave);
        assertReachable(save);
        save.performClick();
        // Saving closes the screen, and the row is read only after that.
        await(add::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), backend.find("prescriptions", "consultationId", "5") != null);
        JsonObject saved = backend.find("prescriptions", "consultationId", "5").getAsJsonObject("additionalPrescriptionData");
        // The lab must land under labs and not leak into diseases, where the diagnosis typed
        // earlier belongs.
        assertTrue(saved.toString(), saved.get("labs").toString().contains("Lipid panel") && !saved.get("diseases").toString().contains("Lipid"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anAddedMedicineOpenedToViewShowsItsQuantityAndRoute() {
        AddPrescriptionActivity add = openAddPrescription();
        RecyclerView list = add.findViewById(R.id.recyclerAddItem);
        addButton(list, "Add medicine").performClick();
        idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.manualMedicineEditText)).setText("Amoxicillin 500 mg");
        ((EditText) dialog.findViewById(R.id.editDoses)).setText("1");
        ((EditText) dialog.findViewById(R.id.editFrequency)).setText("Twice a day");
        ((EditText) dialog.findViewById(R.id.editDuration)).setText("5");
        ((EditText) dialog.findViewById(R.id.editQuantity)).setText("10");
        ((EditText) dialog.findViewById(R.id.editRoute)).setText("Oral");
        dialog.findViewById(R.id.medicineAdd).performClick();
        idle(300);
        // Opens the first shown view control in the list, which here belongs to the added
        // medicine.
        scrollTo(list, row -> row.findViewById(R.id.view) != null && row.findViewById(R.id.view).isShown() ? row.findViewById(R.id.view) : null).performClick();
        idle(300);
        Dialog viewed = ShadowDialog.getLatestDialog();
        // Quantity typed as "10" reads back as "10.0", so the value passes through a
        // floating-point number between adding and viewing.
        assertEquals("10.0", ((EditText) viewed.findViewById(R.id.editQuantity)).getText().toString());
        assertEquals("Oral", ((EditText) viewed.findViewById(R.id.editRoute)).getText().toString());
    }

    @Test
    public void aListAnsweredWithNoContentEndsTheListsDownload() {
        // The loader runs as a logged-in doctor, so its requests are sent with that session.
        logIn(Rooms.DOCTOR, "Secret123");
        // For this test the stand-in answers the lab list with 204 No Content; after 20 asks it gives the real list,
        // so an unmended loop ends instead of overflowing the stack.
        Object[] route = ((List<Object[]>) ReflectionHelpers.getField(backend, "routes")).stream()
                .filter(r -> r[1].toString().endsWith("additional-prescription")).findFirst().get();
        BackendServer.Route given = (BackendServer.Route) route[2];
        int[] asked = {0};
        // Only lab requests are counted, because the && stops before the increment for other
        // types. The first 20 lab asks get 204 with an empty body, and later ones fall through to
        // the original handler.
        route[2] = (BackendServer.Route) call -> call.query("type", "").equals("lab") && ++asked[0] <= 20
                ? new BackendServer.Reply(204, "application/json", new byte[0]) : given.handle(call);
        try {
            // Runs the loader's work method directly and synchronously with an empty intent, so
            // every request it makes finishes before the assertion.
            ReflectionHelpers.callInstanceMethod(new NihDataLoader(), "onHandleWork",
                    ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        } finally {
            // The original handler goes back even if the loader throws, so the shared backend is
            // left as it was.
            route[2] = given;
        }
        // Exactly one lab request means the loader stopped after the first 204 instead of asking
        // again.
        assertEquals(1, asked[0]);
    }

    @Test
    public void thePatientReadsThePublishedPrescription() {
        // A deep copy with a fresh id and consultation 5, so seeded prescription 1 stays unchanged
        // for other uses.
        JsonObject published = backend.find("prescriptions", "id", "1").deepCopy();
        published.addProperty("id", backend.nextId("prescriptions"));
        published.addProperty("consultationId", 5);
        backend.table("prescriptions").add(published);
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.PATIENT));
        ((TabLayout) room.findViewById(R.id.tabs)).getTabAt(1).select();
        await(() -> PatientRecordTest.shows(room.getWindow().getDecorView(), "Paracetamol 500 mg"));
        assertEquals(PatientRecordTest.texts(room.getWindow().getDecorView()), true, PatientRecordTest.shows(room.getWindow().getDecorView(), "Paracetamol 500 mg"));
        assertFalse(PatientRecordTest.shows(room.getWindow().getDecorView(), room.getString(R.string.message_no_prescription)));
        // nothing in the room orders medicines: the past consultation's page does
        assertFalse(room.findViewById(R.id.btn_order_pharmacy).isShown());
        // The "Diagnosis" label, collapsed to a 12sp line at the top of its box, sits above the chips, not over them
        TextInputLayout diagnosis = room.findViewById(R.id.txt_diagonsis);
        // The field's top padding must cover the box's collapsed padding plus a 12sp label; at a
        // scaled density of 2.0 that is 24 px above the collapsed padding.
        assertTrue(diagnosis.getEditText().getTotalPaddingTop() >= diagnosis.getBoxCollapsedPaddingTop()
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, room.getResources().getDisplayMetrics()));
        RecyclerView list = room.findViewById(R.id.recyclerViewPrescription);
        // Scrolls to the last item so the presenting complaints section is laid out and visible to
        // the text dump.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
        String shown = PatientRecordTest.texts(room.getWindow().getDecorView());
        // In the dump's depth-first order, the heading and the complaint must be adjacent visible
        // labels, so the complaint shows under its heading.
        assertTrue(shown, shown.contains("Presenting Complaints | Fever and sore throat for three days | "));
    }
}
