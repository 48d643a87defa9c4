/*
 * Tests the doctor's own profile and the DoctorData parcel. The first test logs the doctor in,
 * opens the profile from the drawer and checks the roster, the license and the hiding of the
 * booking and consult buttons. It then turns the pager to the career page and reads the first
 * hospital. The second test builds a DoctorData from JSON with Gson, passes it through a Parcel
 * and checks that the discount, settings, durations and slack time survive.
 */
package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.DoctorProfileInPagerActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.entities.models.DoctorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor opens his own profile from the drawer: his weekly roster, then his career information. */
@RunWith(RobolectricTestRunner.class)
public class DoctorProfileTest extends BackendTestBase {

    @Test
    public void theOwnProfileShowsTheRosterAndTheCareerPage() {
        MainActivity main = DoctorsSupport.logInToMain("doctor@example.com");
        // The profile item starts a separate profile screen, not a page in the main screen's
        // frame.
        DoctorsSupport.openPage(main, R.id.nav_profile);
        Intent next = AppTestSupport.nextScreen(main);
        assertEquals(DoctorProfileInPagerActivity.class.getName(), next.getComponent().getClassName());
        DoctorProfileInPagerActivity profile = AppTestSupport.open(next);
        ViewGroup roster = profile.findViewById(R.id.llViewSchedule);
        // The roster rows fill in only after the schedule loads, so the test waits for a first
        // child.
        await(() -> roster.getChildCount() > 0);
        // Monday and Wednesday share one time row, Friday has its own.
        assertEquals(2, roster.getChildCount());
        // The license number appears within a longer text, so only containment is checked.
        assertTrue(((TextView) profile.findViewById(R.id.tvPMDCLicense)).getText().toString().contains("12345-P"));
        // his own profile offers him no booking or consultation with himself
        assertFalse(profile.findViewById(R.id.btnBookAppointment).isShown());
        assertFalse(profile.findViewById(R.id.btnConsultMe).isShown());
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppTestSupport.idle(500);
        // The hospitals sit as children of a flexible box in the included hospitals section; the
        // first is the seeded hospital.
        ViewGroup hospitals = profile.findViewById(R.id.iHospitals).findViewById(R.id.flexBox);
        assertEquals("Services Hospital", ((TextView) hospitals.getChildAt(0)).getText().toString());
    }

    @Test
    public void aDoctorKeepsHisDiscountSettingsAndDurationsThroughAParcel() {
        // The fee is a JSON string and the settings a nested object, so both the top-level fields
        // and the nested ones pass through Gson.
        DoctorData doctor = new Gson().fromJson("{\"discountedFee\":\"800\",\"settings\":{\"instantConsultation\":true,"
                + "\"timeToBookAppointment\":3},\"scheduleDurations\":[15,30],\"schedulerSlackTime\":5}", DoctorData.class);
        // Writes the object to a Parcel and reads it back with DoctorData.CREATOR, so each field
        // must be both written and read back in the same order.
        DoctorData copy = AppTestSupport.throughParcel(doctor, DoctorData.CREATOR);
        assertEquals("800", copy.getDiscountedFee());
        assertTrue(copy.getDoctorSettings().getInstantConsultation());
        assertEquals(3, (int) copy.getDoctorSettings().getTimeToBookAppointment());
        // The durations come back as an int array in their original order.
        assertArrayEquals(new int[]{15, 30}, copy.getScheduleDurations());
        assertEquals(5, copy.getSchedulerSlackTime());
    }
}
