/*
 * Tests the notifications screen that the toolbar bell opens from the main screen, at phone size.
 * The openFromTheBell helper logs in, taps the bell's action view and opens the started screen.
 * The countFor helper counts a user's notification rows in the backend, which is the number the
 * list should reach. One test checks the full list and the read mark. The other adds rows to force
 * a second page and scrolls until it loads.
 */
package com.tallevan.sehatkahani.main;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.NotificationsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The notifications list behind the appointments page's bell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NotificationsTest extends BackendTestBase {

    @Before
    public void setUp() throws Exception {
        MainSupport.prepare();
    }

    /**
     * Fails early if the bell does not start the notifications screen, then opens that screen from
     * the captured intent.
     */
    private static NotificationsActivity openFromTheBell(String email) {
        MainActivity main = MainSupport.logInToMain(email);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        MenuItem bell = toolbar.getMenu().findItem(R.id.nav_notification);
        AppTestSupport.assertReachable(bell.getActionView());
        bell.getActionView().performClick();
        Intent next = AppTestSupport.nextScreen(main);
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        return AppTestSupport.open(next);
    }

    /**
     * Ids are compared as strings, so a numeric userId 3 and a string id "3" both become "3" and
     * match.
     */
    private int countFor(JsonObject user) {
        int count = 0;
        for (JsonElement row : backend.table("notifications")) {
            count += row.getAsJsonObject().get("userId").getAsString().equals(user.get("id").getAsString()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theBellListsTheDoctorsNotificationsAndMarksThemRead() {
        JsonObject doctor = backend.find("users", "email", "doctor@example.com");
        NotificationsActivity screen = openFromTheBell("doctor@example.com");
        RecyclerView list = screen.findViewById(R.id.list_notifications);
        // The wait ends only when the list shows every one of the doctor's rows and the app has
        // stamped notificationsReadAt on the doctor's row.
        await(() -> list.getAdapter().getItemCount() == countFor(doctor) && doctor.has("notificationsReadAt"));
        assertEquals(countFor(doctor), list.getAdapter().getItemCount());
        assertTrue(doctor.has("notificationsReadAt"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        JsonObject doctor = backend.find("users", "email", "doctor@example.com");
        // Twenty-five extra rows for the doctor, with createdAt rising by one per row, make the
        // list longer than one page.
        for (int i = 0; i < 25; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", backend.nextId("notifications"));
            row.add("userId", doctor.get("id"));
            row.addProperty("title", "Notice " + i);
            row.addProperty("body", "Body " + i);
            row.addProperty("type", "appointment");
            row.addProperty("createdAt", 1790000000000L + i);
            backend.table("notifications").add(row);
        }
        // The total includes the doctor's existing rows plus the 25 added.
        int total = countFor(doctor);
        NotificationsActivity screen = openFromTheBell("doctor@example.com");
        RecyclerView list = screen.findViewById(R.id.list_notifications);
        // The first load shows 20 rows, a single page, even though more exist.
        await(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        // Each poll scrolls 5000 px further down, so reaching the end of the list triggers the
        // next page load. The poll repeats until the adapter holds all of the doctor's rows.
        await(() -> {
            list.scrollBy(0, 5000);
            return list.getAdapter().getItemCount() == total;
        });
        assertEquals(total, list.getAdapter().getItemCount());
    }
}
