/*
 * Covers the waiting-for-doctor page opened from the consultations request menu item: with a
 * pending request it shows the doctor and a slide on the phone button cancels the request, without
 * one it shows a no-request message. The choreographer is paused before each test and resumed
 * after it.
 */
package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.fragments.PendingConsultationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The patient waits for the doctor and slides the phone down to cancel the request. */
@RunWith(RobolectricTestRunner.class)
public class PendingConsultationTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        // The ringing phone's ripple repeats forever; frames then come only as the test advances the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Resuming frames keeps the pause from reaching later tests.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theWaitingScreenShowsTheDoctorAndSlidingCancelsTheRequest() {
        // Creates a pending consultation with doctor 2 and returns its id, read back later to
        // check the cancel.
        int id = DoctorsSupport.pendingConsultation(backend, 2);
        MainActivity main = DoctorsSupport.logInToMain("patient@example.com");
        DoctorsSupport.openPage(main, R.id.nav_consultations_request);
        TextView doctor = main.findViewById(R.id.txt_doctor_name);
        await(() -> doctor.getVisibility() == View.VISIBLE && doctor.getText().length() > 0);
        assertEquals("Imran Ali", doctor.getText().toString().replace("Dr. ", ""));
        View phone = main.findViewById(R.id.phone_button);
        // A synthetic slide: down at the top-left of the phone button, then up 300 ms later at y
        // 5000, far below it, with no moves between.
        long now = SystemClock.uptimeMillis();
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 0, 5000, 0));
        // The status is awaited, since it changes only after the slide is handled.
        await(() -> "Cancelled".equals(backend.find("consultations", "id", id).get("status").getAsString()));
        assertEquals("Cancelled", backend.find("consultations", "id", id).get("status").getAsString());
        AppTestSupport.idle(1000);
    }

    @Test
    public void withoutARequestTheScreenSaysThereIsNone() {
        MainActivity main = DoctorsSupport.logInToMain("patient@example.com");
        PendingConsultationFragment page = (PendingConsultationFragment) DoctorsSupport.openPage(main, R.id.nav_consultations_request);
        // The message view is read from the page's own view, reached through the fragment openPage
        // returns.
        View none = page.requireView().findViewById(R.id.txt_no_pending_consultation);
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, none.getVisibility());
    }
}
