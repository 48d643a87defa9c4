/*
 * Tests the settings page reached from the drawer, for a patient and for a doctor. The
 * openSettings helper logs in, taps the settings item, checks that the settings fragment is shown
 * and idles while it loads. Each test changes a control, presses the update button, and then waits
 * for the result. That result is either the changed field in the user's backend row or a stored
 * preference with its layout effect.
 */
package com.tallevan.sehatkahani.main;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.fragments.SettingsFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, reached from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        MainSupport.prepare();
    }

    /**
     * The idle after the fragment check gives the page time to fill its controls from the loaded
     * settings.
     */
    private static MainActivity openSettings(String email) {
        MainActivity main = MainSupport.logInToMain(email);
        MainSupport.tapDrawerItem(main, R.id.nav_settings);
        assertTrue(MainSupport.page(main) instanceof SettingsFragment);
        AppTestSupport.idle(1000);
        return main;
    }

    @Test
    public void aPatientSeesHerMutedNotificationsAndUnmutesThem() {
        JsonObject patient = backend.find("users", "email", "patient@example.com");
        // The patient's settings object is replaced by one holding only muteNotifications true, so
        // the page has a muted state to load.
        JsonObject settings = new JsonObject();
        settings.addProperty("muteNotifications", true);
        patient.add("settings", settings);
        MainActivity main = openSettings("patient@example.com");
        SwitchCompat mute = main.findViewById(R.id.mute_notification);
        // The switch is checked only once the loaded settings reach it.
        await(mute::isChecked);
        assertTrue(mute.isChecked());
        mute.setChecked(false);
        main.findViewById(R.id.btnUpdate).performClick();
        // Update sends the change back, and the wait ends when the backend row shows
        // muteNotifications false.
        await(() -> !patient.getAsJsonObject("settings").get("muteNotifications").getAsBoolean());
        assertFalse(patient.getAsJsonObject("settings").get("muteNotifications").getAsBoolean());
    }

    @Test
    public void aPatientSwitchesToUrduAndTheLayoutTurnsRightToLeft() {
        MainActivity main = openSettings("patient@example.com");
        ((Spinner) main.findViewById(R.id.lang_spinner)).setSelection(1, false);
        // The idle lets the spinner's selection of the second language settle before update is
        // pressed.
        AppTestSupport.idle(500);
        main.findViewById(R.id.btnUpdate).performClick();
        AppTestSupport.idle(1000);
        // The chosen language is stored as "Urdu", and the configuration's layout direction
        // becomes right to left.
        assertEquals("Urdu", AppPreferences.getLanguage());
        assertEquals(android.view.View.LAYOUT_DIRECTION_RTL,
                main.getResources().getConfiguration().getLayoutDirection());
    }

    @Test
    public void aDoctorChangesTheBookingTimeAndOpensTheSystemNotificationSettings() {
        JsonObject doctor = backend.find("users", "email", "doctor@example.com");
        MainActivity main = openSettings("doctor@example.com");
        RadioGroup times = main.findViewById(R.id.appointment_time_group);
        // -1 means no option is checked; the wait ends once the doctor's saved booking time has
        // been applied to the group.
        await(() -> times.getCheckedRadioButtonId() != -1);
        // Clicking the third option sets timeToBookAppointment to 3 once update saves it.
        times.getChildAt(2).performClick();
        main.findViewById(R.id.btnUpdate).performClick();
        await(() -> doctor.getAsJsonObject("settings").get("timeToBookAppointment").getAsInt() == 3);
        assertEquals(3, doctor.getAsJsonObject("settings").get("timeToBookAppointment").getAsInt());

        main.findViewById(R.id.relnotificationlayout).performClick();
        // Tapping the notification row starts the system's per-app notification settings, captured
        // as the next started activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
    }
}
