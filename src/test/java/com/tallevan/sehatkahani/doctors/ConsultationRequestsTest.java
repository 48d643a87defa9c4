/*
 * Tests a doctor's pending requests. Each test adds a Pending consultation for doctor 2 through
 * DoctorsSupport.pendingConsultation and logs the doctor in. It then opens the requests page with
 * openRequests and checks the consultation's status in the backend after accepting or rejecting.
 * The id returned by pendingConsultation ties that status check to the row the test added.
 */
package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor's incoming requests, accepted or rejected. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRequestsTest extends BackendTestBase {

    @Test
    public void acceptingARequestMakesItActiveAndOpensTheConsultationRoom() {
        // The new request belongs to seed patient 1 and starts now.
        int id = DoctorsSupport.pendingConsultation(backend, 2);
        MainActivity main = DoctorsSupport.logInToMain("doctor@example.com");
        RecyclerView list = openRequests(main);
        // Tapping the row shows the request's detail with an Accept button on the main screen.
        list.getChildAt(0).performClick();
        View accept = main.findViewById(R.id.btnAcceptRequest);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        // Accepting starts the room's screen; its class is checked after the backend status.
        Intent room = AppTestSupport.nextScreen(main);
        assertEquals("Active", backend.find("consultations", "id", id).get("status").getAsString());
        assertEquals(ChatMessageActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void rejectingARequestAfterConfirmingMarksItRejected() {
        int id = DoctorsSupport.pendingConsultation(backend, 2);
        MainActivity main = DoctorsSupport.logInToMain("doctor@example.com");
        RecyclerView list = openRequests(main);
        // The row names the patient who asks, not the doctor.
        assertEquals("Ayesha Khan", ((TextView) list.getChildAt(0).findViewById(R.id.txt_patient_name)).getText().toString());
        // The reject icon asks first; nothing changes until Yes is tapped in the dialog tagged
        // "dialog".
        list.getChildAt(0).findViewById(R.id.img_reject).performClick();
        AppTestSupport.idle(500);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.requireView().findViewById(R.id.btnYes).performClick();
        // The rejection reaches the backend after the tap, so the status is polled until it
        // changes.
        await(() -> "Rejected".equals(backend.find("consultations", "id", id).get("status").getAsString()));
        assertEquals("Rejected", backend.find("consultations", "id", id).get("status").getAsString());
    }

    /**
     * Opens the pending-requests page from the drawer and waits until the list lays out at least
     * one row, so tests can use getChildAt(0).
     */
    private static RecyclerView openRequests(MainActivity main) {
        DoctorsSupport.openPage(main, R.id.nav_pending_request);
        RecyclerView list = main.findViewById(R.id.recyclerViewConsultation);
        await(() -> list.getChildCount() > 0);
        return list;
    }
}
