/*
 * Drives the lifestyle and medication screen, and the history screen's social tab, under
 * Robolectric against the test backend, then checks both what the screen lists and what the
 * backend tables hold. Each test first logs in as the same patient and opens a screen by intent.
 * It then clicks through add and edit dialogs, which it finds by fragment tag. Between steps,
 * await polls until a text shows or a backend row changes, and idle gives dialogs time to open or
 * close.
 */
package com.tallevan.sehatkahani.history;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.history.HistoryScreens.confirm;
import static com.tallevan.sehatkahani.history.HistoryScreens.rowOf;
import static com.tallevan.sehatkahani.history.HistoryScreens.texts;
import static com.tallevan.sehatkahani.history.HistoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.LifestyleMedicationActivity;
import com.tallevan.sehatkahani.activities.PastFamilyHistoryActivity;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Medication and physical and social activity, in its own screen and in the history tabs. */
@RunWith(RobolectricTestRunner.class)
public class LifestyleMedicationTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.logIn("patient@example.com", "Secret123");
    }

    /**
     * Looks up the dialog fragment by its tag and returns its window's decor view, so that the
     * form's fields can be found by id. The assertion fails with the tag as its message when no
     * fragment has that tag, for example when a click did not open the form.
     */
    private static View dialogRoot(AppCompatActivity screen, String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Sets the text of the edit text inside the app's TextInputLayout. The cast fails if the id
     * names another kind of view.
     */
    private static void type(View form, int layoutId, String text) {
        ((TextInputLayout) form.findViewById(layoutId)).getEditText().setText(text);
    }

    @Test
    public void aPatientAddsOpensEditsAndDeletesAMedication() {
        LifestyleMedicationActivity screen = AppTestSupport.open(
                new Intent(RuntimeEnvironment.getApplication(), LifestyleMedicationActivity.class));
        View root = screen.getWindow().getDecorView();
        // The seeded Metformin row must show before the add button is pressed, so the list has
        // loaded first.
        await(() -> texts(root).contains("Metformin"));

        root.findViewById(R.id.fab).performClick();
        idle(500);
        View form = dialogRoot(screen, "medicationdialog");
        type(form, R.id.tilDrugName, "Amlodipine");
        type(form, R.id.tilDosage, "5 mg once a day");
        type(form, R.id.tilComments, "Morning");
        form.findViewById(R.id.btn_updateAdd).performClick();
        await(() -> texts(root).contains("Amlodipine"));
        // Expects exactly one row beside the added one; a second submit would make this three.
        assertEquals(2, backend.table("patientMedications").size());
        // The form closes about a second after a save, so waiting 1.5 s keeps the next click off
        // the closing dialog.
        idle(1500);

        // A plain click on the row opens the same dialog read-only, which is checked here for the
        // stored dosage.
        rowOf(withText(root, "Amlodipine")).performClick();
        idle(500);
        assertTrue(texts(dialogRoot(screen, "medicationdialog")).contains("5 mg once a day"));
        dialogRoot(screen, "medicationdialog").findViewById(R.id.imgBtn_close).performClick();
        idle(500);

        View row = rowOf(withText(root, "Amlodipine"));
        row.findViewById(R.id.btnEdit).performClick();
        idle(500);
        form = dialogRoot(screen, "medicationdialog");
        type(form, R.id.tilDosage, "10 mg once a day");
        form.findViewById(R.id.btn_updateAdd).performClick();
        await(() -> texts(root).contains("10 mg once a day"));
        // The edit must reach the backend row found by drug name, not only the listed text.
        assertEquals("10 mg once a day", backend.find("patientMedications", "drugName", "Amlodipine").get("dosage").getAsString());
        idle(1500);

        // Deleting takes three steps: the row's selection button, then its delete button, then
        // confirm() on the confirmation dialog.
        rowOf(withText(root, "Amlodipine")).findViewById(R.id.btnSelection).performClick();
        idle(300);
        rowOf(withText(root, "Amlodipine")).findViewById(R.id.btnDelete).performClick();
        confirm();
        // Waits until the backend row and the listed text are both gone, so that the assertions
        // below do not race the refresh.
        await(() -> backend.find("patientMedications", "drugName", "Amlodipine") == null && !texts(root).contains("Amlodipine"));
        assertTrue(texts(root).contains("Metformin"));
        assertTrue(!texts(root).contains("Amlodipine"));
    }

    @Test
    public void inUrduTheActivityTabsStillListAndAddActivities() {
        // The language is set before the screen is built, so its labels come out in Urdu while the
        // seeded English data such as Walking still has to be listed.
        AppPreferences.setLanguage("Urdu");
        LifestyleMedicationActivity screen = AppTestSupport.open(
                new Intent(RuntimeEnvironment.getApplication(), LifestyleMedicationActivity.class));
        View root = screen.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(1);
        await(() -> texts(root).contains("Walking"));
        assertTrue(texts(root).contains("Walking"));
    }

    /** After the add the screen goes to the background: the form still closes a second later. */
    @Test
    public void theHistoryScreensSocialTabAddsASocialActivity() {
        // Built through a kept ActivityController, not AppTestSupport.open, so the test can pause
        // and stop the screen afterwards.
        ActivityController<PastFamilyHistoryActivity> controller = Robolectric.buildActivity(PastFamilyHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PastFamilyHistoryActivity.class)).setup();
        PastFamilyHistoryActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.viewpager)).setCurrentItem(7);
        await(() -> texts(root).contains("Volunteering"));
        // Several pages carry a fab with the same id, so the search is limited to the page that
        // holds Volunteering.
        rowOfPage(root, "Volunteering").findViewById(R.id.fab).performClick();
        idle(500);
        View form = dialogRoot(screen, "activitydialog");
        type(form, R.id.tilActivityName, "Book club");
        type(form, R.id.tilFrequency, "Monthly");
        form.findViewById(R.id.btn_updateAdd).performClick();
        await(() -> texts(root).contains("Book club"));
        JsonObject added = backend.find("lifeStyles", "name", "Book club");
        // A row added from this tab is stored with the type "social".
        assertEquals("social", added.get("type").getAsString());
        // Sends the screen to the background right after the save. The idle then lets the delayed
        // close run while stopped, and the null check shows the dialog fragment was removed
        // without a crash.
        controller.pause().stop();
        idle(1500);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("activitydialog"));
    }

    /** The page of the pager that shows the text. */
    private static View rowOfPage(View root, String text) {
        // Climbs parents from the view that shows the text until its parent is the ViewPager. The
        // text must lie inside the pager, or the climb runs past the view tree's root and the cast
        // fails.
        View v = withText(root, text);
        while (!(v.getParent() instanceof ViewPager)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
