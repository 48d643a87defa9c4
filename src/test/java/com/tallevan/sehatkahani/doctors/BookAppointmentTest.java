/*
 * Tests the patient's booking screen under Robolectric at a fixed 360 by 640 dp size. The first
 * test books a slot through DoctorsSupport, then reads the checkout intent's extras and checks the
 * form that covers the slots. The second test first opens the booking screen of a doctor with no
 * slots. It then goes back to the first doctor and swipes the nested slot lists until the day's
 * last slot is laid out. lastSlot looks up that slot's view holder after each gesture that swipeUp
 * sends, so the slot is only reached through touch scrolling.
 */
package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.activities.ConsultationCheckoutActivity;
import com.tallevan.sehatkahani.activities.SearchDoctorsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Pick a free slot of a doctor, say who it is for, and go on to checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BookAppointmentTest extends BackendTestBase {

    @Test
    public void aChosenSlotGoesToCheckout() {
        BookAppointmentActivity book = DoctorsSupport.bookASlotOfTheFirstDoctor(DoctorsSupport.openOnlineDoctors());
        Intent checkout = AppTestSupport.nextScreen(book);
        assertEquals(ConsultationCheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // The test expects the first row of the online list to be the doctor with id 2; the extra
        // is a string, not a number.
        assertEquals("2", checkout.getStringExtra("doctorId"));
        assertNotNull(checkout.getParcelableExtra("selectedSlot"));
        // bookASlot types exactly this text into the description field, so this checks that the
        // form's text reached the intent unchanged.
        assertEquals("Headache since two days", checkout.getStringExtra("description"));
        // The booking form lies over the slot screen: it hides it and takes the taps there.
        View form = (View) book.findViewById(R.id.btn_Book).getParent();
        // All three conditions must hold: a clickable but transparent form would let the slots
        // show through, and an opaque but unclickable one would let taps reach the slots beneath.
        assertTrue(form.isClickable() && form.getBackground() != null && form.getBackground().getOpacity() == PixelFormat.OPAQUE);
    }

    @Test
    public void aFingerReachesTheDaysLastSlotAndBooksIt() {
        SearchDoctorsActivity doctors = DoctorsSupport.openOnlineDoctors();
        // Sana Malik keeps no roster: her booking screen says there are no slots.
        View bookSana = AppTestSupport.scrollTo(doctors.findViewById(R.id.list_doctors),
                row -> AppTestSupport.texts(row).stream().anyMatch(t -> t.contains("Sana Malik")) ? row.findViewById(R.id.btn_book_appointment) : null);
        AppTestSupport.assertReachable(bookSana);
        bookSana.performClick();
        BookAppointmentActivity none = AppTestSupport.open(AppTestSupport.nextScreen(doctors));
        // The two views differ in visibility only once the screen has settled on either the slot
        // list or the empty text.
        await(() -> none.findViewById(R.id.empty_text).getVisibility() != none.findViewById(R.id.list_slots).getVisibility());
        AppTestSupport.assertReachable(none.findViewById(R.id.empty_text));

        ((RecyclerView) doctors.findViewById(R.id.list_doctors)).scrollToPosition(0);
        AppTestSupport.idle(300);
        DoctorsSupport.clickInRow(doctors, 0, R.id.btn_book_appointment);
        BookAppointmentActivity book = AppTestSupport.open(AppTestSupport.nextScreen(doctors));
        RecyclerView sections = DoctorsSupport.pickTheNextMondayOrWednesday(book);
        // Its eight slots fill three rows of the grid; a finger scrolls the list until the last one shows.
        View last = lastSlot(sections);
        // At most five swipes; the loop stops as soon as lastSlot finds the card.
        for (int swipe = 0; swipe < 5 && last == null; swipe++) {
            swipeUp(sections);
            last = lastSlot(sections);
        }
        assertNotNull("the day's last slot never comes on screen", last);
        AppTestSupport.assertReachable(last);
        // The slot's time is read before the tap, to compare with the form's start time after
        // booking.
        String time = ((TextView) last.findViewById(R.id.txt_slot)).getText().toString();
        last.performClick();
        book.findViewById(R.id.btn_book).performClick();
        AppTestSupport.idle(300);
        // The form's start time must equal the last slot's label, which shows the tap chose that
        // slot and not the first one.
        assertEquals(time, ((TextView) book.findViewById(R.id.txt_StartTime)).getText().toString());
    }

    /** The card of the day's last slot, once the lists have laid it out; null before. */
    private static View lastSlot(RecyclerView sections) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so each
        // step falls back to null: the last section, then its nested grid, then that grid's last
        // slot.
        RecyclerView.ViewHolder section = sections.findViewHolderForAdapterPosition(sections.getAdapter().getItemCount() - 1);
        RecyclerView grid = section == null ? null : section.itemView.findViewById(R.id.childRecyclerview);
        RecyclerView.ViewHolder slot = grid == null ? null : grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
        return slot == null ? null : slot.itemView.findViewById(R.id.card_slot);
    }

    /** Drags a finger up the list from near its bottom to near its top. */
    private static void swipeUp(View list) {
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The press starts at 90% of the height; each of the ten moves goes up 8%, so step 10
        // reaches 0.9 − 0.8 = 0.1, the height where the finger lifts.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, list.getHeight() * 0.9f, 0));
        for (int step = 1; step <= 10; step++) {
            // The short pause between moves lets the clock advance, so each move carries a later
            // event time than the one before.
            AppTestSupport.idle(16);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, list.getHeight() * (0.9f - 0.08f * step), 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, list.getHeight() * 0.1f, 0));
        // The half second lets the scroll settle and the grid bind its new rows before lastSlot
        // looks again.
        AppTestSupport.idle(500);
    }
}
