/*
 * Tests a doctor's presence and instant-consultation switches in the drawer header against the
 * doctor's backend user row. That row holds isUserOnline and settings.instantConsultation, which
 * the instant helper reads. The app writes these fields asynchronously after login and after each
 * switch click, so every check waits with await before it asserts. A patient's header hides both
 * switches.
 */
package com.tallevan.sehatkahani.main;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A doctor's presence and instant-consultation switches in the drawer header. */
@RunWith(RobolectricTestRunner.class)
public class DoctorSwitchesTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        MainSupport.prepare();
    }

    @Test
    public void theFirstScreenAfterLoginTurnsBothOffAndTheSwitchesTurnThemBackOn() {
        // Keeps the backend's own row, so the app's later writes to it can be read straight from
        // this object.
        JsonObject doctor = backend.find("users", "email", "doctor@example.com");
        MainActivity main = MainSupport.logInToMain("doctor@example.com");
        View header = MainSupport.drawer(main).getHeaderView(0);
        Switch presence = header.findViewById(R.id.presenceSwitch);
        Switch instant = header.findViewById(R.id.instantSwitch);
        // After login the first screen turns both fields off; the wait ends only when both are
        // false.
        await(() -> !instant(doctor) && !doctor.get("isUserOnline").getAsBoolean());
        assertFalse(instant(doctor));
        assertFalse(presence.isChecked());

        // Clicking both switches sends both fields back to the backend; the following await waits
        // until both read true.
        presence.performClick();
        instant.performClick();
        await(() -> instant(doctor) && doctor.get("isUserOnline").getAsBoolean());
        assertTrue(instant(doctor));
        assertTrue(doctor.get("isUserOnline").getAsBoolean());
        // The presence label follows the switch and shows the online text.
        assertEquals(main.getString(R.string.online), ((TextView) header.findViewById(R.id.txtPresence)).getText().toString());
    }

    /** Only an appointment starting within 15 minutes closes instant consultation; one days away at this hour does not. */
    @Test
    public void anAppointmentDaysAwayAtThisHourLeavesTheSwitchesToTheDoctor() {
        JsonObject doctor = backend.find("users", "email", "doctor@example.com");
        // The start time is 2 × 86,400,000 + 600,000 ms from now, two days and ten minutes ahead.
        // It has the same clock time but lies far outside a 15-minute window.
        backend.find("appointments", "id", "8").addProperty("startTime", System.currentTimeMillis() + 2 * 86_400_000L + 600_000L);
        MainSupport.logInToMain("doctor@example.com");
        await(() -> !instant(doctor) && !doctor.get("isUserOnline").getAsBoolean());
        assertFalse(instant(doctor));
        // No alert dialog appears, since the appointment is not imminent.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPatientHasNoSwitches() {
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        View header = MainSupport.drawer(main).getHeaderView(0);
        // Both switches are GONE for a patient, not just unchecked.
        assertEquals(View.GONE, header.findViewById(R.id.presenceSwitch).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.instantSwitch).getVisibility());
    }

    /**
     * Reads settings.instantConsultation from a user row. The row must carry a settings object,
     * because getAsJsonObject returns null when the member is absent.
     */
    private static boolean instant(JsonObject doctor) {
        return doctor.getAsJsonObject("settings").get("instantConsultation").getAsBoolean();
    }
}
