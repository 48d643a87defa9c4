/*
 * Tests the past and family history screen. setUp logs in, opens the screen and waits until the
 * allergy list shows Penicillin and no OkHttp request thread is left. Tests switch tabs by pager
 * index and find each page's fragment by the tag that FragmentPagerAdapter gives it. They open
 * forms by dialog tag, choose entries with pickFromList, and then compare the backend tables. Two
 * tests send the screen to the background, and one re-creates it from a saved state that has gone
 * through a Parcel.
 */
package com.tallevan.sehatkahani.history;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.history.HistoryScreens.confirm;
import static com.tallevan.sehatkahani.AppTestSupport.pickFromList;
import static com.tallevan.sehatkahani.history.HistoryScreens.rowOf;
import static com.tallevan.sehatkahani.history.HistoryScreens.texts;
import static com.tallevan.sehatkahani.history.HistoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.PastFamilyHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The patient's past and family history, opened as the drawer's item opens it. */
@RunWith(RobolectricTestRunner.class)
public class PastHistoryTest extends BackendTestBase {

    /**
     * The last test reassigns this field to the re-created screen, so root() and dialogRoot() then
     * read the new instance.
     */
    private PastFamilyHistoryActivity history;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.logIn("patient@example.com", "Secret123");
        history = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PastFamilyHistoryActivity.class));
        awaitLoaded(root(), "Penicillin");
    }

    /**
     * Waits until the page shows the text and all its calls are answered: beside its list, a page loads the lookups that
     * its add form takes as they are when it opens (a form opened before them has fields that open no list).
     */
    private static void awaitLoaded(View page, String text) {
        // Any thread whose name starts with "OkHttp http" is taken as a call still in flight.
        // Waiting until none are left means that the lookups have been answered as well as the
        // list.
        await(() -> texts(page).contains(text)
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        idle(300);
    }

    /** The screen's tab at the index, once its page shows the text. */
    private View tab(int index, String text) {
        ((androidx.viewpager.widget.ViewPager) history.findViewById(R.id.viewpager)).setCurrentItem(index);
        idle(500);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<index>". If the page
        // was not created, findFragmentByTag gives null and this line throws; requireView throws
        // if the page has no view.
        View page = history.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index).requireView();
        awaitLoaded(page, text);
        return page;
    }

    /** The page's add form for an immunization, with the first vaccination picked. */
    private View immunizationForm(View page) {
        page.findViewById(R.id.fab).performClick();
        idle(500);
        View form = dialogRoot("immunizationdialog");
        // The vaccination field opens a list only if the lookups were loaded before the form
        // opened, which tab() waits for. pickFromList(0) takes the first entry.
        form.findViewById(R.id.edtTxtVaccination).performClick();
        pickFromList(0);
        return form;
    }

    private View root() {
        return history.getWindow().getDecorView();
    }

    private View dialogRoot(String tag) {
        DialogFragment dialog = (DialogFragment) history.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void aPatientAddsAnAllergyAndSeesItListed() {
        root().findViewById(R.id.fab).performClick();
        idle(500);
        View form = dialogRoot("allergydialog");
        form.findViewById(R.id.edtTxtAllergy).performClick();
        pickFromList(0);
        form.findViewById(R.id.edtTxtReaction).performClick();
        pickFromList(0);
        ((com.tallevan.sehatkahani.components.TextInputLayout) form.findViewById(R.id.tilTreatment)).getEditText().setText("Cold compress");
        form.findViewById(R.id.btn_updateAdd).performClick();
        await(() -> texts(root()).contains("Cold compress"));
        assertTrue(texts(root()).contains("Cold compress"));
        // The seeded Penicillin row plus the new one.
        assertEquals(2, backend.table("allergies").size());
    }

    @Test
    public void anAllergyFormWithoutATreatmentIsNotSent() {
        root().findViewById(R.id.fab).performClick();
        idle(500);
        View form = dialogRoot("allergydialog");
        form.findViewById(R.id.edtTxtAllergy).performClick();
        pickFromList(0);
        form.findViewById(R.id.edtTxtReaction).performClick();
        pickFromList(0);
        // No treatment was typed, so this click must send nothing: the table keeps its single row
        // and the dialog stays open.
        form.findViewById(R.id.btn_updateAdd).performClick();
        idle(1500);
        assertEquals(1, backend.table("allergies").size());
        assertNotNull(history.getSupportFragmentManager().findFragmentByTag("allergydialog"));
    }

    @Test
    public void aPatientOpensEditsAndDeletesAnAllergy() {
        rowOf(withText(root(), "Penicillin")).performClick();
        idle(500);
        assertTrue(texts(dialogRoot("allergydialog")).contains("Antihistamine"));
        dialogRoot("allergydialog").findViewById(R.id.imgBtn_close).performClick();
        idle(500);

        // findViewById returns the first edit button in the window. That is Penicillin's row,
        // because the table holds one allergy.
        root().findViewById(R.id.btnEdit).performClick();
        idle(500);
        View form = dialogRoot("allergydialog");
        ((com.tallevan.sehatkahani.components.TextInputLayout) form.findViewById(R.id.tilTreatment)).getEditText().setText("Cetirizine");
        form.findViewById(R.id.btn_updateAdd).performClick();
        await(() -> texts(root()).contains("Cetirizine"));
        // Index 0 is that single allergy, now with the new treatment.
        assertEquals("Cetirizine", ((JsonObject) backend.table("allergies").get(0)).get("treatment").getAsString());

        root().findViewById(R.id.btnSelection).performClick();
        idle(300);
        root().findViewById(R.id.btnDelete).performClick();
        confirm();
        // Once the last allergy is deleted, the page shows the empty-list string instead of rows.
        await(() -> texts(root()).contains(history.getString(R.string.no_allergy_found)));
        assertEquals(0, backend.table("allergies").size());
        assertTrue(texts(root()).contains(history.getString(R.string.no_allergy_found)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPatientAddsAnImmunizationWithABooster() {
        // The 360 by 640 dp window and native drawing let the tabs be checked for fitting whole,
        // and the save button for being reachable.
        AppTestSupport.assertTabsWhole(history.findViewById(R.id.tabs));
        // Tab 2 holds immunizations; its seeded COVID-19 row marks the page as loaded.
        View page = tab(2, "COVID-19");
        View form = immunizationForm(page);
        form.findViewById(R.id.edtTxtBoosterType).performClick();
        // The second booster type and the third booster entry are picked. The backend then stores
        // booster id 85 and boosterQuantity "3": entry index 2 is quantity 3.
        pickFromList(1);
        form.findViewById(R.id.edtTxtBooster).performClick();
        pickFromList(2);
        AppTestSupport.assertReachable(form.findViewById(R.id.btn_updateAdd));
        form.findViewById(R.id.btn_updateAdd).performClick();
        // BCG is the first vaccination, picked in immunizationForm.
        await(() -> texts(page).contains("BCG"));
        // Index 1 is the new row; index 0 is the seeded COVID-19 one.
        JsonObject added = (JsonObject) backend.table("immunizations").get(1);
        assertEquals(85, added.getAsJsonObject("booster").get("id").getAsInt());
        assertEquals("3", added.get("boosterQuantity").getAsString());
        assertTrue(texts(page).contains("Second booster"));
    }

    @Test
    public void aSavedImmunizationFormClosesWithoutACrashWhenThePatientGoesHomeWithinTheSecond() {
        View page = tab(2, "COVID-19");
        View form = immunizationForm(page);
        // No is chosen, so no booster is picked before saving.
        form.findViewById(R.id.rbNo).performClick();
        form.findViewById(R.id.btn_updateAdd).performClick();
        // The loading overlay turns GONE once the save is answered. The form stays open for about
        // a second after that.
        await(() -> form.findViewById(R.id.fl_loading).getVisibility() == View.GONE);

        // The patient presses Home within the second the saved form stays open: the screen pauses, stops and saves its state.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(history);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(history);
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(history, new Bundle());
        // Runs past the form's delayed close while the screen is stopped and its state is saved.
        // The test passes if nothing throws and the second row was stored.
        idle(1500);
        assertEquals(2, backend.table("immunizations").size());
    }

    @Test
    public void anUpdatedSurgicalTreatmentKeepsTheImageLeftAfterRemovingOneOfTwo() throws Exception {
        // Picasso takes its context from this content provider, which Robolectric does not start
        // by itself.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        View page = tab(1, "Appendectomy");
        // The first edit button on the page belongs to the seeded Appendectomy row, which has id 1
        // in the backend.
        page.findViewById(R.id.btnEdit).performClick();
        idle(500);
        View form = dialogRoot("surgicaltreatmentdialog");
        for (String name : new String[] {"scar1.jpg", "scar2.jpg"}) {
            form.findViewById(R.id.ll_imgUpload).performClick();
            idle(300);
            AppTestSupport.pickAndCrop(history, name);
        }
        android.view.ViewGroup grid = form.findViewById(R.id.gridImgUploads);
        assertEquals(2, grid.getChildCount());
        // Removes the second of the two added images, so one is left to upload.
        grid.getChildAt(1).findViewById(R.id.imgBtn_removeImg).performClick();
        form.findViewById(R.id.btn_updateAdd).performClick();
        // Waits until the update has stored files, then checks that only the remaining image was
        // sent.
        await(() -> backend.find("surgicalTreatments", "id", "1").getAsJsonArray("medicalFiles").size() > 0);
        assertEquals(1, backend.find("surgicalTreatments", "id", "1").getAsJsonArray("medicalFiles").size());
    }

    @Test
    public void anOpenPastDiseaseStillShowsItsDiseaseWhenTheScreenComesBack() {
        View page = tab(3, "Asthma");
        rowOf(withText(page, "Asthma")).performClick();
        idle(500);
        assertTrue(texts(dialogRoot("pastdiseasedialog")).contains("Asthma"));

        // In the background the system keeps the screen's saved state in a Parcel and re-creates the screen from it.
        Bundle saved = new Bundle();
        // The system's callback fills the bundle, as it does before a screen in the background is
        // destroyed.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(history, saved);
        Parcel parcel = Parcel.obtain();
        try {
            // Writing and reading the bundle back through a Parcel keeps only what survives
            // parcelling. setDataPosition(0) rewinds the parcel so that reading starts at the
            // beginning.
            saved.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            saved = parcel.readBundle(PastFamilyHistoryActivity.class.getClassLoader());
        } finally {
            // The parcel is recycled in finally, so this happens even if reading fails.
            parcel.recycle();
        }
        // The new screen is built from the same intent and the parcelled state, and replaces
        // history. Its fragment manager should bring back the open past disease dialog.
        history = Robolectric.buildActivity(PastFamilyHistoryActivity.class, history.getIntent()).setup(saved).get();
        idle(500);
        assertTrue(texts(dialogRoot("pastdiseasedialog")).contains("Asthma"));
    }
}
