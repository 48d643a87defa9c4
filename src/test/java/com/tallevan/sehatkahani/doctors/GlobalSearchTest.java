/*
 * Drives the dashboard search from the doctor-search card to a picked suggestion, then checks the
 * doctors list it leads to, all inside the running MainActivity. The page helper reads whichever
 * fragment content_frame holds, so each step can check which page is showing.
 */
package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.fragments.GlobalSearchFragment;
import com.tallevan.sehatkahani.fragments.SearchDoctorsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard's find-doctor search with suggestions, leading to the doctors found. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest extends BackendTestBase {

    @Test
    public void aDoctorSuggestionOpensTheDoctorsFound() {
        MainActivity main = DoctorsSupport.logInToMain("patient@example.com");
        main.findViewById(R.id.card_search_for_doctor).performClick();
        AppTestSupport.idle(1000);
        assertTrue(page(main) instanceof GlobalSearchFragment);
        AutoCompleteTextView search = main.findViewById(R.id.editTextsearchdoc);
        // The query is typed in two steps, "Im" then "Imr", before the suggestion adapter is read;
        // the assertions then expect exactly one suggestion for "Imr".
        search.setText("Im");
        search.setText("Imr");
        ListAdapter suggestions = search.getAdapter();
        await(() -> suggestions.getCount() > 0);
        assertEquals(1, suggestions.getCount());
        // Row 0 is built through the adapter's getView with a throwaway FrameLayout parent and
        // clicked, rather than found on screen.
        suggestions.getView(0, null, new FrameLayout(main)).performClick();
        AppTestSupport.idle(1000);
        assertTrue(page(main) instanceof SearchDoctorsFragment);
        RecyclerView doctors = main.findViewById(R.id.list_doctors);
        await(() -> doctors.getChildCount() > 0);
        assertEquals(1, doctors.getAdapter().getItemCount());
        // The "Dr. " prefix and surrounding spaces are stripped, so the name matches whether or
        // not the row shows the title.
        assertEquals("Imran Ali", ((TextView) doctors.getChildAt(0).findViewById(R.id.txt_doctor_name)).getText().toString().replace("Dr. ", "").trim());
    }

    private static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
