package com.tallevan.sehatkahani.main;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 12: the patient dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        MainSupport.prepare();
    }

    @Test
    public void theDashboardShowsBannersOnlineDoctorsAndSpecialitiesAndStoresTheBanners() {
        // The patient's upcoming appointment, three days from now.
        backend.find("appointments", "id", 2).addProperty("startTime", System.currentTimeMillis() + 3 * 24 * 3600_000L);
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        RecyclerView doctors = main.findViewById(R.id.rvpopulardoctor);
        RecyclerView specialities = main.findViewById(R.id.rvspeciality);
        View timer = main.findViewById(R.id.appointment_timer_layout);
        await(() -> doctors.getAdapter().getItemCount() > 0 && specialities.getAdapter().getItemCount() > 0
                && timer.getVisibility() == View.VISIBLE);
        assertEquals(3, doctors.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_banner_images).getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertTrue(((android.widget.TextView) main.findViewById(R.id.rightText)).getText().toString().matches("[23] Days Left"));
        File banners = new File(main.getFilesDir(), "banner");
        await(() -> banners.list() != null && banners.list().length == 3);
        assertEquals(3, banners.list().length);
    }

    @Test
    public void withoutActiveBannersTheBannerIsHidden() {
        for (JsonElement banner : backend.table("banners")) {
            banner.getAsJsonObject().addProperty("status", "inactive");
        }
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        await(() -> main.findViewById(R.id.card_banner_images).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.card_banner_images).getVisibility());
    }

    @Test
    public void theLabCardOpensTheLabs() {
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        main.findViewById(R.id.pharmacy_lab).performClick();
        Intent next = AppTestSupport.nextScreen(main);
        assertEquals(LaboratoryTabsActivity.class.getName(), next.getComponent().getClassName());
    }
}
