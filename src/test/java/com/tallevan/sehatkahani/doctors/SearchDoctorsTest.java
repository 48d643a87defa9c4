/*
 * Runs the online doctors list through each action on a doctor's row: favourite, picture, share
 * and book, plus the specialities lookup and a shared profile link. Every test but the link one
 * starts from DoctorsSupport.openOnlineDoctors and taps row 0, whose doctor is Imran Ali, then
 * checks the intent started or the backend table changed. Names are compared without the "Dr. "
 * prefix.
 */
package com.tallevan.sehatkahani.doctors;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.AppTestSupport;
import com.tallevan.sehatkahani.BackendTestBase;
import com.tallevan.sehatkahani.activities.BookAppointmentActivity;
import com.tallevan.sehatkahani.activities.DoctorProfileInPagerActivity;
import com.tallevan.sehatkahani.activities.PublicProfileActivity;
import com.tallevan.sehatkahani.activities.SearchDoctorsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online doctors list, favourites, sharing, a doctor's profile and the booking screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchDoctorsTest extends BackendTestBase {

    @Test
    public void onlineDoctorsAreListedAndAFavouriteIsStored() {
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        RecyclerView list = screen.findViewById(R.id.list_doctors);
        // Three doctors are online in the backend's data.
        assertEquals(3, list.getAdapter().getItemCount());
        // Tapping the lookup text must show the specialities list.
        screen.findViewById(R.id.txt_open_specialities_lookup).performClick();
        assertTrue(screen.findViewById(R.id.list_specialities).isShown());
        TextView name = list.getChildAt(0).findViewById(R.id.txt_doctor_name);
        assertEquals("Imran Ali", name.getText().toString().replace("Dr. ", "").trim());
        DoctorsSupport.clickInRow(screen, 0, R.id.ivFav);
        // The wait is for favouriteDoctors to hold more than one row; the row for doctor 2, the
        // first listed, must then exist.
        await(() -> backend.table("favouriteDoctors").size() > 1);
        assertNotNull(backend.find("favouriteDoctors", "doctorId", 2));
    }

    @Test
    public void theDoctorsPictureOpensTheProfile() {
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        DoctorsSupport.clickInRow(screen, 0, R.id.img_doctor_profile);
        // The picture tap starts the in-pager profile, which is then opened to read the name and
        // check the booking button is shown.
        Intent next = AppTestSupport.nextScreen(screen);
        assertEquals(DoctorProfileInPagerActivity.class.getName(), next.getComponent().getClassName());
        DoctorProfileInPagerActivity profile = AppTestSupport.open(next);
        TextView name = profile.findViewById(R.id.tvProfileName);
        assertEquals("Imran Ali", name.getText().toString().replace("Dr. ", "").trim());
        assertTrue(profile.findViewById(R.id.btnBookAppointment).isShown());
    }

    @Test
    public void shareSendsALinkToTheDoctorsProfile() {
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        DoctorsSupport.clickInRow(screen, 0, R.id.btn_share);
        Intent share = AppTestSupport.nextScreen(screen);
        // The started intent is a chooser; the ACTION_SEND intent it offers is carried in
        // EXTRA_INTENT.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("http"));
        // The shared text is passed as the failure message, so a failing run shows what was sent.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT), text.getStringExtra(Intent.EXTRA_TEXT).contains("Name: Imran Ali\n"));
    }

    @Test
    public void aSharedLinkOpensThatDoctorsProfile() {
        // Only the login is done here; the link screen is then started on its own, not from the
        // main screen.
        DoctorsSupport.logIn("patient@example.com");
        // Starts the public profile screen as a link would, with doctorId given as the string "3";
        // it must start the in-pager profile for Sana Malik.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), PublicProfileActivity.class).putExtra("doctorId", "3");
        PublicProfileActivity screen = AppTestSupport.open(link);
        Intent next = AppTestSupport.nextScreen(screen);
        assertEquals(DoctorProfileInPagerActivity.class.getName(), next.getComponent().getClassName());
        DoctorProfileInPagerActivity profile = AppTestSupport.open(next);
        TextView name = profile.findViewById(R.id.tvProfileName);
        assertEquals("Sana Malik", name.getText().toString().replace("Dr. ", "").trim());
    }

    @Test
    public void bookOpensTheSlotsScreen() {
        SearchDoctorsActivity screen = DoctorsSupport.openOnlineDoctors();
        DoctorsSupport.clickInRow(screen, 0, R.id.btn_book_appointment);
        Intent next = AppTestSupport.nextScreen(screen);
        assertEquals(BookAppointmentActivity.class.getName(), next.getComponent().getClassName());
        BookAppointmentActivity book = AppTestSupport.open(next);
        // Only checks that the booking screen is created from the started intent.
        assertNotNull(book);
    }
}
