package com.tallevan.sehatkahani.account;

import static com.tallevan.sehatkahani.AppTestSupport.assertReachable;
import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.DoctorProfileInPagerActivity;
import com.tallevan.sehatkahani.activities.EditProfileActivity;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.doctors.DoctorsSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A patient edits the contact section from the profile page (an emptied basic field is not sent); a doctor edits his career. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditProfileTest extends AccountTestBase {

    /** Opens the profile page from the drawer and taps one of its edit buttons. */
    private static EditProfileActivity openEditor(int editButton) {
        MainActivity main = open(logIn("patient@example.com", "Secret123"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // The drawer action swaps in the profile page; the wait lets it load before its edit
        // buttons are looked up.
        idle(1000);
        assertReachable(main.findViewById(editButton));
        main.findViewById(editButton).performClick();
        // The edit button starts the editor for a result, so its intent is read from the
        // started-for-result list rather than from plain started activities.
        return open(shadowOf(main).getNextStartedActivityForResult().intent);
    }

    @Test
    public void anEmptiedFirstNameShowsItsMessageAndIsNotSent() {
        EditProfileActivity editor = openEditor(R.id.ivEditProfilePic);
        TextInputLayout firstName = editor.findViewById(R.id.tilFirstName);
        assertEquals("Ayesha", firstName.getEditText().getText().toString());
        assertReachable(firstName);
        firstName.getEditText().setText("");
        assertReachable(editor.findViewById(R.id.btnEdit));
        editor.findViewById(R.id.btnEdit).performClick();
        idle(1000);
        // The message sits on the layout and the editor stays open.
        assertEquals("First name is required", String.valueOf(firstName.getError()));
        assertFalse(editor.isFinishing());
        assertEquals("Ayesha", backend.find("users", "id", "1").get("firstName").getAsString());
    }

    @Test
    public void aPatientChangesTheAddressFromTheProfilePage() {
        EditProfileActivity editor = openEditor(R.id.ivEditContactDetails);
        TextInputLayout address = editor.findViewById(R.id.tilAddress);
        assertEquals("House 12, Street 4", address.getEditText().getText().toString());
        assertReachable(address);
        address.getEditText().setText("Flat 3, Gulberg III");
        editor.findViewById(R.id.btnEdit).performClick();
        await(editor::isFinishing);
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.profile_updated)));
        assertEquals("Flat 3, Gulberg III", backend.find("users", "id", "1").get("address1").getAsString());
    }

    /** The doctor's career editor (chip fields) from the career page of his profile: an emptied fee is held back, a new one sent. */
    @Test
    public void aDoctorChangesTheFeeFromTheCareerPage() {
        MainActivity main = DoctorsSupport.logInToMain("doctor@example.com");
        DoctorsSupport.openPage(main, R.id.nav_profile);
        DoctorProfileInPagerActivity profile = open(nextScreen(main));
        ((ViewPager) profile.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle(500);
        // The button is looked up inside the iExperience view, so the career block's own edit
        // button is the one tapped.
        profile.findViewById(R.id.iExperience).findViewById(R.id.ivEditCareerDetail).performClick();
        EditProfileActivity editor = open(shadowOf(profile).getNextStartedActivityForResult().intent);
        TextInputLayout fee = editor.findViewById(R.id.tilFeeAmount);
        assertReachable(fee);
        fee.getEditText().setText("");
        editor.findViewById(R.id.btnEdit).performClick();
        idle(1000);
        // The first tap with an empty fee only sets this error. The second tap, after a fee is
        // typed, saves.
        assertEquals("Fee amount is required", String.valueOf(fee.getError()));
        fee.getEditText().setText("1500");
        editor.findViewById(R.id.btnEdit).performClick();
        await(editor::isFinishing);
        JsonObject doctor = backend.find("users", "id", "2");
        assertEquals("1500", doctor.get("fee").getAsString());
        // The first qualification is still "MBBS", so saving the fee leaves the other career chips
        // unchanged.
        assertEquals("MBBS", doctor.getAsJsonArray("doctorQualifications").get(0).getAsJsonObject().get("value").getAsString());
    }
}
