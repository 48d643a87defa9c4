/*
 * Tests the patient dashboard on a phone-sized screen, using MainSupport to log in and the test
 * backend's JSON rows as data. Each test edits those rows before the main screen opens. It then
 * waits with await until the asynchronous loads settle. Finally it checks views, files the app
 * stored under its files directory, or rows the app added to the backend.
 */
package com.tallevan.sehatkahani.main;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.LaboratoryTabsActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.doctors.DoctorsSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The patient dashboard, at phone size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DashboardTest extends BackendTestBase {

    /**
     * Runs before each test so the content provider, keyguard and permission setup from
     * MainSupport is in place before any screen is built.
     */
    @Before
    public void setUp() throws Exception {
        MainSupport.prepare();
    }

    @Test
    public void theDashboardShowsBannersOnlineDoctorsAndSpecialitiesAndStoresTheBanners() {
        // The patient's upcoming appointment, three days from now.
        backend.find("appointments", "id", 2).addProperty("startTime", System.currentTimeMillis() + 3 * 24 * 3600_000L);
        // Goes through the splash screen as a returning user, so the dashboard is reached the way
        // the launcher reaches it rather than straight after the login screen.
        MainActivity main = MainSupport.startLoggedIn("patient@example.com");
        RecyclerView doctors = main.findViewById(R.id.rvpopulardoctor);
        RecyclerView specialities = main.findViewById(R.id.rvspeciality);
        View timer = main.findViewById(R.id.appointment_timer_layout);
        // The doctor cards, not the loading placeholders before them.
        await(() -> doctors.getAdapter().getItemCount() > 0 && doctors.getAdapter().getItemViewType(0) == 2
                && specialities.getAdapter().getItemCount() > 0 && timer.getVisibility() == View.VISIBLE);
        // Once the placeholders are gone, the adapter holds only doctor cards, three for this
        // backend's data.
        assertEquals(3, doctors.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_banner_images).getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        // The start time was set to now plus 3 × 86,400,000 ms. A moment later slightly less than
        // three full days remain, so a count that drops the partial day shows 2 and a rounded one
        // shows 3, and the pattern accepts either.
        assertTrue(((android.widget.TextView) main.findViewById(R.id.rightText)).getText().toString().matches("[23] Days Left"));
        // Banner images are stored as files in the "banner" folder under the app's files
        // directory.
        File banners = new File(main.getFilesDir(), "banner");
        // list() returns null until the folder exists, so the null check comes first. The await
        // ends once all three banner files have been written.
        await(() -> banners.list() != null && banners.list().length == 3);
        assertEquals(3, banners.list().length);
        // A patient's screens ask no doctor's profile of their own.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutActiveBannersTheBannerIsHidden() {
        // Every banner row is marked inactive before login, so the dashboard receives no active
        // banner from the backend.
        for (JsonElement banner : backend.table("banners")) {
            banner.getAsJsonObject().addProperty("status", "inactive");
        }
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        // The banner card is hidden only after the asynchronous banner load returns, so the test
        // waits for GONE rather than checking at once.
        await(() -> main.findViewById(R.id.card_banner_images).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.card_banner_images).getVisibility());
    }

    @Test
    public void theLabCardOpensTheLabs() {
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        // Checks that the lab card can be reached before clicking it, so the click stands for a
        // tap a person could make.
        AppTestSupport.assertReachable(main.findViewById(R.id.pharmacy_lab));
        main.findViewById(R.id.pharmacy_lab).performClick();
        Intent next = AppTestSupport.nextScreen(main);
        // The click starts the lab tabs screen, seen here as the next started activity's
        // component.
        assertEquals(LaboratoryTabsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** From the dashboard: "Consult me" on an online doctor's card starts the instant consultation. */
    @Test
    public void consultMeOnAnOnlineDoctorRequestsAConsultation() {
        // Stored as the string "1", this gives the patient one free consultation, which the dialog
        // shows through its first-free layout further on.
        backend.find("users", "email", "patient@example.com").addProperty("freeConsultations", "1");
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        RecyclerView doctors = main.findViewById(R.id.rvpopulardoctor);
        // Rows bind after the doctor list loads, so the test waits until the first row exists and
        // carries the consult button.
        await(() -> doctors.getChildCount() > 0 && doctors.getChildAt(0).findViewById(R.id.btnConsultMe2) != null);
        AppTestSupport.assertReachable(doctors.getChildAt(0).findViewById(R.id.tvProfileName2));
        AppTestSupport.assertReachable(doctors.getChildAt(0).findViewById(R.id.btnConsultMe2));
        doctors.getChildAt(0).findViewById(R.id.btnConsultMe2).performClick();
        // The starting dialog is looked up through the dashboard fragment's child fragment
        // manager, where the click on the card opens it.
        View dialog = DoctorsSupport.startingDialog(MainSupport.page(main).getChildFragmentManager());
        await(() -> dialog.findViewById(R.id.constraint_first_free_layout).getVisibility() == View.VISIBLE);
        // Counting the rows before the click lets the test find the consultation the click adds at
        // index before.
        int before = backend.table("consultations").size();
        // the waiting screen that follows rings with a ripple that repeats forever: frames then come only as the test advances the clock
        ShadowChoreographer.setPaused(true);
        // The free consultation is requested only from this button, after the first-free layout
        // became visible.
        dialog.findViewById(R.id.btn_first_free_consult).performClick();
        await(() -> backend.table("consultations").size() > before);
        // The new consultation row names the doctor of the first card.
        assertEquals("2", backend.table("consultations").get(before).getAsJsonObject().get("doctorId").getAsString());
    }
}
