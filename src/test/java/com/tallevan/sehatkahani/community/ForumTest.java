/*
 * Drives the forum screens under Robolectric against the fake backend from BackendTestBase. Each
 * test opens a screen, either from the drawer or by building the intent extras the forum screens
 * read. It then waits with await until backend rows appear as on-screen texts, acts through clicks
 * and dialogs, and checks both the views and the forumThreads and forumDiscussions tables. Asking,
 * editing a question and editing an answer share one path: open the dialog tagged
 * addQuestionDialog, type into its tilQuestion field, then press btn_Add. setUp signs the patient
 * in before each test, and one test checks the custom ImageButton's selected drawable.
 */
package com.tallevan.sehatkahani.community;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.history.HistoryScreens.rowOf;
import static com.tallevan.sehatkahani.history.HistoryScreens.texts;
import static com.tallevan.sehatkahani.history.HistoryScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ForumParticularActivity;
import com.tallevan.sehatkahani.activities.LookupsListActivity;
import com.tallevan.sehatkahani.activities.ForumParticularThreadActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.doctors.DoctorsSupport;
import com.tallevan.sehatkahani.components.FilterBoxView;
import com.tallevan.sehatkahani.components.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The forum from the drawer; a speciality's questions and a thread, opened with the intents the forum screens build. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends BackendTestBase {

    /**
     * Text of a question the tests expect under speciality 29; openSpeciality waits for it to know
     * the list has loaded, and the first test opens its thread.
     */
    private static final String FEVER = "I get a mild fever every evening for a week. Should I get a blood test?";

    @Before
    public void setUp() throws Exception {
        // Sets up Picasso's content provider under Robolectric before any screen loads an image
        // with Picasso.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Signs the patient in before every test; only the test that builds MainActivity itself
        // uses the value logIn returns.
        AppTestSupport.logIn("patient@example.com", "Secret123");
    }

    /**
     * Opens General Physician's questions (id 29) with myQueries false, and returns only once
     * FEVER shows, so callers can find rows at once.
     */
    private ForumParticularActivity openSpeciality() {
        ForumParticularActivity screen = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ForumParticularActivity.class)
                .putExtra("selectedCategory", "General Physician").putExtra("selectedCategoryId", 29).putExtra("myQueries", false));
        await(() -> texts(screen.getWindow().getDecorView()).contains(FEVER));
        return screen;
    }

    /**
     * Finds the question dialog by its fragment tag and fails the test if no fragment has it, then
     * returns the dialog window's root so its fields can be looked up.
     */
    private static View dialog(ForumParticularActivity screen) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("addQuestionDialog");
        assertNotNull(dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /**
     * Taps the ask button, types the question and presses Add; it does not wait for the result, so
     * callers await the text or the backend themselves.
     */
    private static void ask(ForumParticularActivity screen, String question) {
        FloatingActionButton fab = screen.findViewById(R.id.fab);
        AppTestSupport.assertReachable(fab);
        assertNull("a tint paints over the ask button's word", fab.getImageTintList());
        fab.performClick();
        // Half a second of idling lets the dialog fragment be added before dialog() looks it up.
        idle(500);
        ((TextInputLayout) dialog(screen).findViewById(R.id.tilQuestion)).getEditText().setText(question);
        dialog(screen).findViewById(R.id.btn_Add).performClick();
    }

    /** The texts of a thread's answer row. */
    private static java.util.List<String> answer(View thread, int position) {
        // Takes the row at the given adapter position in the thread's recyclerViewForum and
        // returns every text in it, so a check can match any of the row's fields.
        return texts(AppTestSupport.row(thread, R.id.recyclerViewForum, position).itemView);
    }

    @Test
    public void aPatientOpensTheForumFromTheDrawerAndMyQueries() {
        MainActivity main = DoctorsSupport.logInToMain("patient@example.com");
        View root = DoctorsSupport.openPage(main, R.id.nav_forum).getView();
        // Cardiologist showing means the drawer's speciality list has loaded, with each
        // speciality's question count beside it.
        await(() -> texts(root).contains("Cardiologist"));
        assertTrue(texts(root).contains("1 questions"));
        // the toolbar's filter box reads the page's name, as it does after a Cancel
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        // Scans only the toolbar's direct children for the filter box and reads its title; if
        // several match, the last one wins.
        android.widget.TextView box = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof FilterBoxView) {
                box = toolbar.getChildAt(i).findViewById(R.id.tvTitle);
            }
        }
        assertEquals(main.getString(R.string.menu_forum), box.getText().toString());
        // isShown alone would pass for a box of zero height, so the height is checked as well.
        assertTrue(box.isShown() && box.getHeight() > 0);
        // Switching to my queries reloads the list with the patient's own specialities:
        // Cardiologist drops out and Dermatologist stays.
        shadowOf(main).clickMenuItem(R.id.action_my_queries);
        await(() -> !texts(root).contains("Cardiologist"));
        assertFalse(texts(root).contains("Cardiologist"));
        assertTrue(texts(root).contains("Dermatologist"));
        rowOf(withText(root, "General Physician")).performClick();
        // The tapped row opens ForumParticularActivity, and the next check reads back its
        // myQueries extra.
        ForumParticularActivity screen = AppTestSupport.open(AppTestSupport.nextScreen(main));
        assertTrue(screen.getIntent().getBooleanExtra("myQueries", false));
        // The question list opened from my queries offers no Cancel action.
        assertFalse(shadowOf(screen).getOptionsMenu().findItem(R.id.action_cancel).isVisible());
        View questions = screen.getWindow().getDecorView();
        await(() -> texts(questions).contains(FEVER));
        rowOf(withText(questions, FEVER)).performClick();
        ForumParticularThreadActivity thread = AppTestSupport.open(AppTestSupport.nextScreen(screen));
        // The thread's answers load after the screen opens, so the row is awaited before it is
        // asserted.
        await(() -> answer(thread.getWindow().getDecorView(), 1).contains("Thank you, doctor. I will get the tests done."));
        assertTrue(answer(thread.getWindow().getDecorView(), 1).contains("Thank you, doctor. I will get the tests done."));
    }

    @Test
    public void aCancelledSpecialityFilterStaysOffWhenThePatientComesBackToTheForum() {
        // Builds MainActivity from the intent logIn returns, keeping the controller so the test
        // can pause and resume the same instance later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                AppTestSupport.logIn("patient@example.com", "Secret123")).setup();
        MainActivity main = screen.get();
        // Lets start-up finish and drops the screen it started, so the later nextScreen call
        // returns the speciality picker.
        idle(1500);
        shadowOf(main).getNextStartedActivity();
        com.tallevan.sehatkahani.fragments.ForumFragment page =
                (com.tallevan.sehatkahani.fragments.ForumFragment) DoctorsSupport.openPage(main, R.id.nav_forum);
        View root = page.getView();
        await(() -> texts(root).contains("Dermatologist"));
        // the patient picks Cardiologist in the speciality picker, then cancels the filter
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent pick = AppTestSupport.nextScreen(main);
        LookupsListActivity specialities = AppTestSupport.open(pick);
        RecyclerView picker = specialities.findViewById(R.id.rvSpecialities);
        rowOf(AppTestSupport.scrollTo(picker, row -> withText(row, "Cardiologist"))).performClick();
        // Hands the picker's result back to MainActivity as Android would, which filters the list
        // to Cardiologist and removes Dermatologist.
        shadowOf(main).receiveResult(pick, shadowOf(specialities).getResultCode(), shadowOf(specialities).getResultIntent());
        await(() -> !texts(root).contains("Dermatologist"));
        shadowOf(main).clickMenuItem(R.id.action_cancel);
        await(() -> texts(root).contains("Dermatologist"));
        // leaves for another screen and comes back: the forum loads its list again
        Object shown = page.getTopicsResponse();
        // Stops and restarts the same instance, as leaving for another screen and coming back
        // does.
        screen.pause().stop().restart().resume();
        await(() -> page.getTopicsResponse() != shown);
        // The message lists the texts on screen, for when Dermatologist is missing because the
        // filter came back.
        assertTrue(texts(root).toString(), texts(root).contains("Dermatologist"));
    }

    @Test
    public void aPatientAsksEditsAndDeletesAQuestion() {
        ForumParticularActivity screen = openSpeciality();
        View root = screen.getWindow().getDecorView();
        ask(screen, "Can I take paracetamol with milk?");
        await(() -> texts(root).contains("Can I take paracetamol with milk?"));
        // Reads the new row from the backend to check that it was filed under 29, the speciality
        // id openSpeciality passed.
        JsonObject asked = backend.find("forumThreads", "topic", "Can I take paracetamol with milk?");
        assertEquals(29, asked.get("specialityId").getAsInt());
        // Idles so the reload finishes before the row and its actions are looked up.
        idle(1500);

        // The row's llUpdateDelete holds its actions; child 0 opens the same addQuestionDialog
        // that asking uses, now for this question.
        ViewGroup actions = rowOf(withText(root, "Can I take paracetamol with milk?")).findViewById(R.id.llUpdateDelete);
        actions.getChildAt(0).performClick();
        idle(500);
        ((TextInputLayout) dialog(screen).findViewById(R.id.tilQuestion)).getEditText().setText("Can I take paracetamol after meals?");
        dialog(screen).findViewById(R.id.btn_Add).performClick();
        await(() -> texts(root).contains("Can I take paracetamol after meals?"));
        // The edit keeps the row's id, so the row found by that id must now carry the new topic.
        assertEquals("Can I take paracetamol after meals?", backend.find("forumThreads", "id", asked.get("id").getAsInt()).get("topic").getAsString());
        idle(1500);

        actions = rowOf(withText(root, "Can I take paracetamol after meals?")).findViewById(R.id.llUpdateDelete);
        // Child 2 of the actions deletes, after a confirming AlertDialog whose positive button is
        // pressed next.
        actions.getChildAt(2).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> backend.find("forumThreads", "id", asked.get("id").getAsInt()) == null);
        assertNull(backend.find("forumThreads", "id", asked.get("id").getAsInt()));
    }

    @Test
    public void anEmptyQuestionIsNotSent() {
        ForumParticularActivity screen = openSpeciality();
        // Counts the rows first: a question of spaces only must add none.
        int before = backend.table("forumThreads").size();
        ask(screen, "   ");
        idle(1000);
        assertEquals(before, backend.table("forumThreads").size());
        // The dialog stays open after the refused question.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("addQuestionDialog"));
    }

    @Test
    public void anUnansweredThreadSaysItHasNoAnswers() {
        // Opens a thread directly by id, with the speciality name the thread screen reads; thread
        // 4 is expected to have no answers.
        ForumParticularThreadActivity thread = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ForumParticularThreadActivity.class)
                .putExtra("selectedCategory", "Pediatrician").putExtra("threadId", 4));
        View root = thread.getWindow().getDecorView();
        await(() -> texts(root).contains(thread.getString(R.string.msg_forum_no_answers)));
        assertTrue(texts(root).toString(), texts(root).contains(thread.getString(R.string.msg_forum_no_answers)));
    }

    @Test
    public void aPatientAnswersAnotherPatientsThreadThenEditsAndDeletesTheAnswer() {
        ForumParticularThreadActivity thread = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), ForumParticularThreadActivity.class)
                .putExtra("selectedCategory", "Cardiologist").putExtra("threadId", 2));
        View root = thread.getWindow().getDecorView();
        await(() -> texts(root).contains("Is it safe to exercise with high blood pressure?"));
        assertTrue(texts(root).contains("Yes, moderate exercise such as brisk walking helps. Avoid heavy lifting until your pressure is under control."));
        // The thread belongs to another patient, so its edit and delete actions are hidden.
        assertEquals(View.GONE, root.findViewById(R.id.llUpdateDelete).getVisibility());

        ((EditText) root.findViewById(R.id.etTxtAnswer)).setText("I walk for 20 minutes a day.");
        root.findViewById(R.id.btnSend).performClick();
        // The sent answer is awaited in row 1 of the thread's list.
        await(() -> answer(root, 1).contains("I walk for 20 minutes a day."));
        View mine = AppTestSupport.row(root, R.id.recyclerViewForum, 1).itemView;
        assertTrue(texts(mine).contains("I walk for 20 minutes a day."));
        // Row 0's edit button stays hidden; only the patient's own answer offers one.
        assertEquals(View.GONE, AppTestSupport.row(root, R.id.recyclerViewForum, 0).itemView.findViewById(R.id.btnEdit).getVisibility());
        // Finds the new answer's backend row by its text, so later checks can follow it by id.
        JsonObject answer = backend.find("forumDiscussions", "response", "I walk for 20 minutes a day.");

        mine.findViewById(R.id.btnEdit).performClick();
        idle(500);
        // The answer's editor reuses the addQuestionDialog tag, here in the thread screen's
        // fragment manager.
        View editor = ((DialogFragment) thread.getSupportFragmentManager().findFragmentByTag("addQuestionDialog")).getDialog().getWindow().getDecorView();
        ((TextInputLayout) editor.findViewById(R.id.tilQuestion)).getEditText().setText("I walk for 30 minutes a day.");
        editor.findViewById(R.id.btn_Add).performClick();
        await(() -> answer(root, 1).contains("I walk for 30 minutes a day."));
        assertTrue(answer(root, 1).contains("I walk for 30 minutes a day."));
        // The edit keeps the answer's id, so the row found by id must hold the new response.
        assertEquals("I walk for 30 minutes a day.", backend.find("forumDiscussions", "id", answer.get("id").getAsInt()).get("response").getAsString());

        // Delete asks for confirmation in an AlertDialog; only after its positive button does the
        // backend row go.
        AppTestSupport.row(root, R.id.recyclerViewForum, 1).itemView.findViewById(R.id.btnDelete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> backend.find("forumDiscussions", "id", answer.get("id").getAsInt()) == null);
        assertNull(backend.find("forumDiscussions", "id", answer.get("id").getAsInt()));
    }

    @Test
    public void aSelectedImageButtonShowsItsSelectedImage() {
        // Gives each state a plain colour through the attribute set, so the drawn colour tells
        // which state is in use.
        com.tallevan.sehatkahani.components.ImageButton button = new com.tallevan.sehatkahani.components.ImageButton(
                RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ibSrc, "@color/white").addAttribute(R.attr.ibSelectedSrc, "@color/colorPrimary").build());
        button.setSelected(true);
        // getCurrent returns the drawable chosen for the button's current state, which must be the
        // colorPrimary one once it is selected.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.colorPrimary),
                ((android.graphics.drawable.ColorDrawable) button.getDrawable().getCurrent()).getColor());
    }
}
