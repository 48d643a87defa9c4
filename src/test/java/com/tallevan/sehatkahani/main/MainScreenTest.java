/*
 * Tests what the main screen shows after login for each role. A patient lands on the dashboard
 * fragment and a doctor on the notifications fragment. Each role gets its own set of visible
 * drawer menu items. A further test covers how an active consultation sends the patient straight
 * to its chat.
 */
package com.tallevan.sehatkahani.main;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.ChatMessageActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.fragments.DashboardFragment;
import com.tallevan.sehatkahani.fragments.NotificationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen with its drawer, per role. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        MainSupport.prepare();
    }

    @Test
    public void aPatientLandsOnTheDashboardWithThePatientsDrawer() {
        MainActivity main = MainSupport.logInToMain("patient@example.com");
        // The patient's first page in the content frame is the dashboard fragment.
        assertTrue(MainSupport.page(main) instanceof DashboardFragment);
        Menu menu = MainSupport.drawer(main).getMenu();
        assertTrue(menu.findItem(R.id.nav_home).isVisible());
        assertTrue(menu.findItem(R.id.nav_subscription).isVisible());
        // Doctor-only items such as pending requests and schedule stay hidden for a patient.
        assertFalse(menu.findItem(R.id.nav_pending_request).isVisible());
        assertFalse(menu.findItem(R.id.nav_set_schedule).isVisible());
        TextView name = MainSupport.drawer(main).getHeaderView(0).findViewById(R.id.tvProfileName);
        // The drawer header shows a non-empty profile name once the patient has logged in.
        assertFalse(name.getText().toString().isEmpty());
        // The toolbar's menu button opens the drawer.
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        View button = null;
        // The loop keeps the last ImageButton among the toolbar's children as the navigation
        // button. If there is none, button stays null.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            button = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : button;
        }
        AppTestSupport.assertReachable(button);
        button.performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens with an animation, so drawUntil keeps drawing frames until it reports
        // open.
        AppTestSupport.drawUntil(drawer, () -> drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void aDoctorLandsOnAppointmentsWithThePendingRequestCount() {
        MainActivity main = MainSupport.logInToMain("doctor@example.com");
        // A doctor's first page is the notifications fragment rather than the dashboard.
        assertTrue(MainSupport.page(main) instanceof NotificationsFragment);
        Menu menu = MainSupport.drawer(main).getMenu();
        assertFalse(menu.findItem(R.id.nav_home).isVisible());
        assertTrue(menu.findItem(R.id.nav_pending_request).isVisible());
        assertTrue(menu.findItem(R.id.nav_set_schedule).isVisible());
        // The pending-request count sits in the menu item's action view, not in its title.
        TextView counter = menu.findItem(R.id.nav_pending_request).getActionView().findViewById(R.id.txtCounter);
        // The count arrives asynchronously. contentEquals compares "1" with the CharSequence the
        // TextView holds without converting it first.
        await(() -> "1".contentEquals(counter.getText()));
        assertEquals("1", counter.getText().toString());
    }

    @Test
    public void anActiveConsultationReopensItsChatOnResume() {
        // The seeded consultation is marked Active before login, so resuming the main screen finds
        // an ongoing consultation.
        backend.find("consultations", "id", "1").addProperty("status", "Active");
        MainActivity main = AppTestSupport.open(AppTestSupport.logIn("patient@example.com", "Secret123"));
        // No idle step is needed before this: opening the main screen already starts the chat
        // screen for the active consultation.
        Intent chat = AppTestSupport.nextScreen(main);
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
    }
}
