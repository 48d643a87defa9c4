/*
 * Opens the consultation room screen as the doctor or as the patient, backed by the test backend
 * that BackendTestBase provides, and checks what each side sees and what ending a consultation
 * does. Every test enters through Rooms.enter, opens the resulting intent, then drives the screen
 * and reads back rows of the backend's tables, mostly consultation 5. Network answers arrive
 * asynchronously, so each check that depends on the server first polls with await or advances the
 * clock with idle. The slot-ending test swaps the default Java and Joda time zones and must
 * restore both before it returns.
 */
package com.tallevan.sehatkahani.consultation;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.utils.AppUtils;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The consultation room. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRoomTest extends BackendTestBase {

    /**
     * Runs at a 360 by 640 dp screen with native graphics, so text is measured with real glyphs
     * and the tab and button checks reflect a narrow phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDoctorSeesFiveTabsAndTheEndButton() {
        // The doctor's room shows five tabs, and all of them must fit whole in the tab strip.
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        TabLayout tabs = room.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        AppTestSupport.assertTabsWhole(tabs);
        assertEquals(View.VISIBLE, room.findViewById(R.id.btnEndConsultation).getVisibility());
    }

    @Test
    public void thePatientSeesFourTabsAndNoEndButton() {
        // The patient gets one tab fewer than the doctor, and the end button is removed from the
        // layout, not just hidden.
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.PATIENT));
        TabLayout tabs = room.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals(View.GONE, room.findViewById(R.id.btnEndConsultation).getVisibility());
        // Past consultations: the patient's own with this doctor, not the one with another doctor. The pager jumps to the
        // page: the local stand-in answers while a tab's slide still runs, and a list filled then is not laid out again.
        ((ViewPager2) room.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // This text belongs to a past consultation of this patient with the same doctor; the other
        // text asserted absent below belongs to one with a different doctor.
        String withThisDoctor = "Fever and sore throat for three days";
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, so "f2" is the page
        // selected above. The null check comes first because the fragment may not be attached yet
        // when polling starts.
        await(() -> room.getSupportFragmentManager().findFragmentByTag("f2") != null
                && AppTestSupport.texts(room.getSupportFragmentManager().findFragmentByTag("f2").getView()).contains(withThisDoctor));
        List<String> past = AppTestSupport.texts(room.getSupportFragmentManager().findFragmentByTag("f2").getView());
        // The list of shown texts is the failure message, so a failing run prints everything the
        // page displayed.
        assertTrue(past.toString(), past.contains(withThisDoctor) && !past.contains("Routine pregnancy follow-up"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void endingWithoutPrescriptionMarksItConsultedAndAsksForARating() {
        // Same narrow screen and native graphics as the first test, because the rating label's
        // line breaks are measured below.
        ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
        room.findViewById(R.id.btnEndConsultation).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the end prompt is the path that ends without writing a
        // prescription.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The poll waits both for the server row to turn Consulted and for a new dialog to replace
        // the prompt; checking the dialog too early would return the prompt itself.
        await(() -> "Consulted".equals(backend.find("consultations", "id", "5").get("status").getAsString())
                && ShadowDialog.getLatestDialog() != prompt);
        Dialog rating = ShadowDialog.getLatestDialog();
        TextView question = rating.findViewById(R.id.lblTitle);
        assertEquals(room.getString(R.string.msg_patient_rate_your_consultation), question.getText().toString());
        // the question reads whole: every line of its text fits the label, none cut short
        Layout text = question.getLayout();
        // The laid-out text must fit in the label's height less its top and bottom padding. The
        // message reports the line count and pixel height when it does not.
        assertTrue(text.getLineCount() + " lines in " + question.getHeight() + " px",
                text.getHeight() <= question.getHeight() - question.getTotalPaddingTop() - question.getTotalPaddingBottom());
        // A line with a nonzero ellipsis count was cut short with "…", so each line must report
        // zero.
        for (int line = 0; line < text.getLineCount(); line++) {
            assertEquals(0, text.getEllipsisCount(line));
        }
    }

    @Test
    public void anAppointmentsRoomWarnsFiveMinutesBeforeTheSlotEndsAndTheDoctorsSideThenMarksItConsulted() {
        // The room compares minutes of the day: the test runs in a zone where it is about noon, so the slot's end stays
        // inside the day whenever it runs.
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Offset in minutes that makes local time read noon. For example, at 18:30 UTC the current
        // time is 1110 minutes, so offset is 720 - 1110 = -390, and local time is 18:30 - 6:30 =
        // 12:00. The offset lies between -719 and 720 minutes.
        int offset = 720 - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        TimeZone noon = new SimpleTimeZone(offset * 60_000, "Noon");
        TimeZone.setDefault(noon);
        // Joda keeps its own default zone, so it is shifted too. Otherwise code that reads time
        // through Joda would still see the old zone.
        DateTimeZone.setDefault(DateTimeZone.forOffsetMillis(offset * 60_000));
        try {
            // Consultation 5 held for appointment 2, whose slot (UTC minutes of the day) ends 20 minutes from now.
            int end = Math.floorMod(AppUtils.currentMinutesOfDay() + 20 - offset, 1440);
            backend.find("appointments", "id", "2").addProperty("timeEnd", end);
            // Links consultation 5 to appointment 2, so the room schedules its warning from that
            // slot's end.
            backend.find("consultations", "id", "5").addProperty("appointmentId", 2);
            ChatMessageActivity room = open(Rooms.enter(backend, Rooms.DOCTOR));
            Dialog before = ShadowDialog.getLatestDialog();
            // Fifteen minutes after opening, five remain in the slot, which is when the warning
            // dialog is expected.
            idle(TimeUnit.MINUTES.toMillis(15));
            AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotSame(before, reminder);
            assertEquals(room.getString(R.string.waring_consultation_ending),
                    ((TextView) reminder.findViewById(android.R.id.message)).getText().toString());
            // The warning alone must not end the consultation.
            assertEquals("Active", backend.find("consultations", "id", "5").get("status").getAsString());
            // The remaining five minutes reach the slot's end, when the doctor's side marks the
            // consultation Consulted.
            idle(TimeUnit.MINUTES.toMillis(5));
            await(() -> "Consulted".equals(backend.find("consultations", "id", "5").get("status").getAsString()));
            assertEquals("Consulted", backend.find("consultations", "id", "5").get("status").getAsString());
        } finally {
            // Restored in finally so later tests in the same JVM see the original zones even if an
            // assertion fails.
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }
}
