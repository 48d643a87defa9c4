/*
 * Exercises the doctor's schedule screen, which pages between a weekly roster and date-specific
 * entries, against the backend's "rosterSchedules" and "customSchedules" tables. openSchedule logs
 * in as the doctor and opens the screen from the drawer. page finds a page's fragment, and
 * rosterWithDayOpen, specialList and visible reach rows by scrolling. Slots and entries are added
 * through form screens that fillSlot and addSpecialEntry fill using the latest shown dialog, so
 * every field click must come right before its dialog is read. Each test checks the validation
 * messages, the rows stored on the backend and the rows the list shows.
 */
package com.tallevan.sehatkahani.schedule;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.scrollTo;
import static com.tallevan.sehatkahani.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.DeleteRoasterScheduleActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.SetScheduleActivity;
import com.tallevan.sehatkahani.activities.SpecialEntryActivity;
import com.tallevan.sehatkahani.activities.TimeSlotActivity;
import com.tallevan.sehatkahani.doctors.DoctorsSupport;
import com.tallevan.sehatkahani.fragments.EditScheduleFragment;
import com.tallevan.sehatkahani.fragments.RosterFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

/** The doctor's weekly roster and date-specific schedule. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider before screens load images.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Logs in as the doctor and taps the drawer's set-schedule item. */
    private SetScheduleActivity openSchedule() {
        // DoctorsSupport signs in as the doctor and taps the drawer item, and the intent that tap
        // starts is what opens the schedule screen.
        MainActivity main = DoctorsSupport.logInToMain("doctor@example.com");
        DoctorsSupport.openPage(main, R.id.nav_set_schedule);
        return AppTestSupport.open(AppTestSupport.nextScreen(main));
    }

    private static Fragment page(SetScheduleActivity screen, Class<?> type) {
        // Returns the first attached fragment of the given type, and fails the test with an
        // AssertionError naming the type if none is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The roster page once loaded, with the given day's header clicked open. */
    private RecyclerView rosterWithDayOpen(SetScheduleActivity screen, String day) {
        RecyclerView list = page(screen, RosterFragment.class).getView().findViewById(R.id.vpRoasters);
        // More than two rows is taken as the roster having loaded, before a day header is searched
        // for.
        await(() -> list.getAdapter().getItemCount() > 2);
        // scrollTo scrolls until the function returns a non-null view, here the row whose texts
        // include the day, and clicking that header opens the day.
        scrollTo(list, row -> texts(row).contains(day) ? row : null).performClick();
        AppTestSupport.idle(300);
        return list;
    }

    private static View visible(RecyclerView list, int id) {
        // Returns the first view with this id that is actually shown, so a button inside a
        // collapsed day does not count.
        return scrollTo(list, row -> row.findViewById(id) != null && row.findViewById(id).isShown() ? row.findViewById(id) : null);
    }

    private int rosterRows() {
        return backend.table("rosterSchedules").size();
    }

    /** Fills the time-slot form: start time, minutes per consultation (first choice), count. */
    private static void fillSlot(android.app.Activity slot, int hour, int minute, String count) {
        // Each click opens a dialog that ShadowDialog.getLatestDialog then returns, so the
        // start-time and duration steps must run in this order.
        slot.findViewById(R.id.edtTxt_StartTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        slot.findViewById(R.id.edtTxt_Duration).performClick();
        Dialog durations = ShadowDialog.getLatestDialog();
        ListView items = durations.findViewById(R.id.lv);
        // Picks the first duration in the dialog's list.
        shadowOf(items).performItemClick(0);
        ViewGroup count2 = slot.findViewById(R.id.tilConsultations);
        ((com.google.android.material.textfield.TextInputLayout) count2).getEditText().setText(count);
        AppTestSupport.idle(200);
    }

    @Test
    public void theRosterShowsTheWeekAndAddsASlot() {
        SetScheduleActivity screen = openSchedule();
        RecyclerView list = rosterWithDayOpen(screen, "Monday");
        scrollTo(list, row -> texts(row).contains("Tuesday") ? row : null);
        // Adds a slot through the button of the day opened above.
        visible(list, R.id.btnAdd).performClick();

        Intent next = AppTestSupport.nextScreen(screen);
        assertEquals(TimeSlotActivity.class.getName(), next.getComponent().getClassName());
        TimeSlotActivity slot = AppTestSupport.open(next);
        int before = rosterRows();
        slot.findViewById(R.id.btn_updateAdd).performClick();
        AppTestSupport.idle(300);
        // Saving empty puts the required messages into the fields themselves. The window's texts
        // are the failure message.
        assertTrue(texts(slot.getWindow().getDecorView()).toString(), texts(slot.findViewById(R.id.edtTxt_StartTime)).contains("Start time is required"));
        assertTrue(texts(slot.findViewById(R.id.edtTxt_Duration)).contains("Duration is required"));
        fillSlot(slot, 18, 0, "2");
        slot.findViewById(R.id.btn_updateAdd).performClick();
        // Both must hold: the backend has the new row, and the slot screen has closed.
        await(() -> rosterRows() == before + 1 && slot.isFinishing());
        assertEquals(before + 1, rosterRows());
        assertTrue(slot.isFinishing());
        // the new slot runs over the roster's date range, start before end
        JsonObject added = backend.table("rosterSchedules").get(before).getAsJsonObject();
        assertTrue(added.toString(), added.get("dateStart").getAsLong() < added.get("dateEnd").getAsLong());
    }

    @Test
    public void anOverlappingSlotIsRefused() {
        SetScheduleActivity screen = openSchedule();
        RecyclerView list = rosterWithDayOpen(screen, "Monday");
        visible(list, R.id.btnAdd).performClick();
        TimeSlotActivity slot = AppTestSupport.open(AppTestSupport.nextScreen(screen));
        // A text snapshot of the whole table is kept to prove that nothing was written.
        String seeded = backend.table("rosterSchedules").toString();
        // The form is filled with 9:30 and two consultations for Monday, and the save must leave
        // the table byte for byte as it was, with the slot screen still open.
        fillSlot(slot, 9, 30, "2");
        slot.findViewById(R.id.btn_updateAdd).performClick();
        AppTestSupport.idle(1000);
        assertEquals(seeded, backend.table("rosterSchedules").toString());
        assertTrue(!slot.isFinishing());
    }

    @Test
    public void deletingARosterSlotRemovesItFromTheServer() {
        SetScheduleActivity screen = openSchedule();
        RecyclerView list = rosterWithDayOpen(screen, "Monday");
        visible(list, R.id.btnDelete).performClick();
        DeleteRoasterScheduleActivity delete = AppTestSupport.open(AppTestSupport.nextScreen(screen));
        RecyclerView rows = delete.findViewById(R.id.rvRoasters);
        // The delete screen lists exactly one slot for Monday.
        assertEquals(1, rows.getChildCount());
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.itemCheckbox)).setChecked(true);
        delete.findViewById(R.id.btnDelete).performClick();
        // Row id 1 is gone and two rows remain, so the table started with three.
        await(() -> backend.find("rosterSchedules", "id", "1") == null);
        assertNull(backend.find("rosterSchedules", "id", "1"));
        assertEquals(2, rosterRows());
    }

    private RecyclerView specialList(SetScheduleActivity screen) {
        ((ViewPager) screen.findViewById(R.id.vpScheduleTypes)).setCurrentItem(1);
        AppTestSupport.idle(300);
        RecyclerView list = page(screen, EditScheduleFragment.class).getView().findViewById(R.id.rvSpecialEdit);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps + on the special schedule, saves a day off or a partial day (10:00, two consultations) this many days ahead, and returns to the list. */
    private void addSpecialEntry(SetScheduleActivity screen, int type, int daysAhead) {
        page(screen, EditScheduleFragment.class).getView().findViewById(R.id.fabAdd).performClick();
        Intent next = AppTestSupport.nextScreen(screen);
        SpecialEntryActivity entry = AppTestSupport.open(next);
        assertEquals(entry.getString(R.string.add_special_entry), ((Toolbar) entry.findViewById(R.id.layoutToolbar)).getTitle().toString());
        assertTrue(texts(entry.getWindow().getDecorView()).toString(), texts(entry.getWindow().getDecorView()).contains(entry.getString(R.string.add_special_entry)));
        // type is the id of the day-off or partial-day radio button.
        entry.findViewById(type).performClick();
        // saved empty: each field asks for itself and nothing throws
        entry.findViewById(R.id.btn_updateAdd).performClick();
        int[] boxes = {R.id.edtTxt_StartDate, R.id.edtTxt_EndDate, R.id.edtTxt_StartTime, R.id.edtTxt_Duration};
        String[] names = {"Start date", "End date", "Start time", "Duration"};
        // A partial day checks all four fields, a day off only the two dates: for rbunavailable
        // the loop runs for i = 0 and 1.
        for (int i = 0; i < (type == R.id.rbpartialSchedule ? 4 : 2); i++) {
            assertTrue(texts(entry.findViewById(boxes[i])).toString(), texts(entry.findViewById(boxes[i])).contains(names[i] + " is required"));
        }
        // The start and end dates are both set to the same day, daysAhead from today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        for (int box : new int[]{R.id.edtTxt_StartDate, R.id.edtTxt_EndDate}) {
            entry.findViewById(box).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppTestSupport.idle(100);
        }
        if (type == R.id.rbpartialSchedule) {
            fillSlot(entry, 10, 0, "2");
            TextInputLayout count = entry.findViewById(R.id.tilConsultations);
            // Clearing the count and saving must show its own required message, after which the
            // count is restored to 2.
            count.getEditText().setText("");
            entry.findViewById(R.id.btn_updateAdd).performClick();
            assertEquals("Consultations is required", String.valueOf(count.getError()));
            count.getEditText().setText("2");
        }
        AppTestSupport.assertReachable(entry.findViewById(R.id.btn_updateAdd));
        entry.findViewById(R.id.btn_updateAdd).performClick();
        await(entry::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own, so the entry's
        // result code and intent are handed to the schedule screen here.
        shadowOf(screen).receiveResult(next, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDayOffIsListedAndAPartialDayIsAddedBesideIt() {
        SetScheduleActivity screen = openSchedule();
        RecyclerView list = specialList(screen);
        addSpecialEntry(screen, R.id.rbunavailable, 90);
        // One added entry brings the list to two, so it started with one.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        boolean unavailable = false;
        for (JsonElement e : backend.table("customSchedules")) {
            JsonObject row = e.getAsJsonObject();
            // At least one row must be marked unavailable, and rows without an isAvailable field
            // do not count.
            unavailable |= row.has("isAvailable") && !row.get("isAvailable").getAsBoolean();
        }
        assertTrue(backend.table("customSchedules").toString(), unavailable);
        View dayOff = visible(list, R.id.tvUnAvailable);
        assertEquals(screen.getString(R.string.lbl_unavailable), ((TextView) dayOff).getText().toString());
        ((View) dayOff.getParent()).findViewById(R.id.ivEdit).performClick();
        SpecialEntryActivity edit = AppTestSupport.open(AppTestSupport.nextScreen(screen));
        assertEquals(edit.getString(R.string.edit_special_entry), ((Toolbar) edit.findViewById(R.id.layoutToolbar)).getTitle().toString());
        // Closes the edit screen unsaved, after its title showed it was opened for editing.
        edit.finish();
        // 91 days ahead puts the partial day on a date next to the day off, not the same one.
        addSpecialEntry(screen, R.id.rbpartialSchedule, 91);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, backend.table("customSchedules").size());
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aPartialDayOnAnotherDateAtTheSameTimeAsASavedOneIsSaved() {
        SetScheduleActivity screen = openSchedule();
        RecyclerView list = specialList(screen);
        // the seeded partial day runs from 10:00 too, on another date
        addSpecialEntry(screen, R.id.rbpartialSchedule, 90);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, backend.table("customSchedules").size());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aPartialDayIsSavedWestOfUtc() {
        TimeZone phone = TimeZone.getDefault();
        // New York lies behind UTC, so local dates and times differ from their UTC values, and the
        // finally block restores the phone's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            SetScheduleActivity screen = openSchedule();
            RecyclerView list = specialList(screen);
            addSpecialEntry(screen, R.id.rbpartialSchedule, 90);
            await(() -> list.getAdapter().getItemCount() == 2);
            assertEquals(backend.table("customSchedules").toString(), 2, backend.table("customSchedules").size());
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    @Test
    public void aDateSpecificEntryIsDeleted() {
        SetScheduleActivity screen = openSchedule();
        RecyclerView list = specialList(screen);
        // The list must show some text before a row is deleted.
        assertTrue(texts(list).toString(), !texts(list).isEmpty());
        visible(list, R.id.ivDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms the deletion in the alert dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        // The table ends empty, so it held a single entry before the deletion.
        await(() -> backend.table("customSchedules").size() == 0);
        assertEquals(0, backend.table("customSchedules").size());
    }
}
