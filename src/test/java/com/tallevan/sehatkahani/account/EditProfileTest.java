package com.tallevan.sehatkahani.account;

import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.EditProfileActivity;
import com.tallevan.sehatkahani.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 9: a patient edits the contact section from the profile page. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AccountTestBase {

    @Test
    public void aPatientChangesTheAddressFromTheProfilePage() {
        MainActivity main = open(logIn("patient@example.com", "Secret123"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        idle(1000);
        main.findViewById(R.id.ivEditContactDetails).performClick();
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        EditProfileActivity editor = open(edit);
        TextInputLayout address = editor.findViewById(R.id.tilAddress);
        assertEquals("House 12, Street 4", address.getEditText().getText().toString());
        address.getEditText().setText("Flat 3, Gulberg III");
        editor.findViewById(R.id.btnEdit).performClick();
        await(editor::isFinishing);
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.profile_updated)));
        assertEquals("Flat 3, Gulberg III", backend.find("users", "id", "1").get("address1").getAsString());
    }
}
