/*
 * Follows the COVID page from the drawer through its figures, a change of country and the symptom
 * checklist. The page first shows Pakistan's figures, and each figure must come right after its
 * name in the page's text order. Picking the second row of the country picker switches the page to
 * Bangladesh and its figures. Ticking fever and asking for a doctor from the checklist dialog
 * replaces the page with the doctor search, which must list a COVID doctor.
 */
package com.tallevan.sehatkahani.community;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.history.HistoryScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.doctors.DoctorsSupport;
import com.tallevan.sehatkahani.fragments.SearchDoctorsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The COVID section from the drawer: Pakistan's figures, another country's, then the symptom checklist leads to the COVID doctors. */
@RunWith(RobolectricTestRunner.class)
public class CovidSectionTest extends BackendTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFiguresShowAndTickedSymptomsLeadToTheCovidDoctors() {
        MainActivity main = DoctorsSupport.logInToMain("patient@example.com");
        Fragment page = DoctorsSupport.openPage(main, R.id.nav_covid_section);
        TextView confirmed = page.requireView().findViewById(R.id.confirm_cases);
        // The figures load asynchronously, so the test waits for the confirmed count before
        // reading the others.
        await(() -> confirmed.getText().length() > 0);
        AutoCompleteTextView country = page.requireView().findViewById(R.id.edit_text_search_country);
        assertEquals("Pakistan", country.getText().toString());
        // The count is shown as plain digits, without grouping separators.
        assertEquals("1580000", confirmed.getText().toString());
        // each figure has its name beside it
        List<String> shown = texts(page.requireView());
        int[] figures = {R.id.active_cases, R.id.confirm_cases, R.id.deaths_cases, R.id.recovered_cases};
        String[] names = {"Active", "Confirmed", "Deaths", "Recovered"};
        for (int i = 0; i < figures.length; i++) {
            // indexOf finds the first text equal to the figure, so two equal figures would both
            // match the earlier one.
            int at = shown.indexOf(((TextView) page.requireView().findViewById(figures[i])).getText().toString());
            // The name must be the text just before the figure. A figure found at index 0 or not
            // found at all gives null, so the check fails instead of reading outside the list.
            assertEquals(names[i], at > 0 ? shown.get(at - 1) : null);
        }
        // The picker's row for Bangladesh, as its drop-down shows it.
        country.getAdapter().getView(1, null, (ViewGroup) page.requireView()).performClick();
        assertEquals("Bangladesh", country.getText().toString());
        assertEquals("2051000", confirmed.getText().toString());
        // The checklist card must be reachable on the 360 by 640 dp screen before it is tapped.
        AppTestSupport.assertReachable(page.requireView().findViewById(R.id.card_covid_effects));
        page.requireView().findViewById(R.id.card_covid_effects).performClick();
        idle(300);
        // The checklist opens as a plain dialog, so it is taken as the latest one shown.
        Dialog checklist = ShadowDialog.getLatestDialog();
        checklist.findViewById(R.id.fever).performClick();
        checklist.findViewById(R.id.talkDoctorNow).performClick();
        // Gives the page change and the doctor search's start time to run before content_frame is
        // read.
        idle(1500);
        // The drawer's pages share content_frame, so the page there now must be the doctor search.
        Fragment doctors = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(doctors instanceof SearchDoctorsFragment);
        // The doctors load after the page appears, so the test polls until a COVID doctor's name
        // shows.
        await(() -> texts(doctors.requireView()).stream().anyMatch(t -> t.contains("Hina Javed")));
        assertTrue(texts(doctors.requireView()).stream().anyMatch(t -> t.contains("Hina Javed")));
    }
}
