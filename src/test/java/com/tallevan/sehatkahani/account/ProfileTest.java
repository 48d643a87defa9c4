package com.tallevan.sehatkahani.account;

import static com.tallevan.sehatkahani.AppTestSupport.assertReachable;
import static com.tallevan.sehatkahani.AppTestSupport.await;
import static com.tallevan.sehatkahani.AppTestSupport.drawUntil;
import static com.tallevan.sehatkahani.AppTestSupport.idle;
import static com.tallevan.sehatkahani.AppTestSupport.logIn;
import static com.tallevan.sehatkahani.AppTestSupport.nextScreen;
import static com.tallevan.sehatkahani.AppTestSupport.open;
import static com.tallevan.sehatkahani.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.activities.MainActivity;
import com.tallevan.sehatkahani.activities.ProfileActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** At phone size, a patient completes the profile after sign-up (basic and contact pages; an empty field stops a page with its message), or adds a photo and skips the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProfileTest extends AccountTestBase {

    /** Taps a picker field and then the row at this position of the list it opens. */
    private static void pick(Activity screen, int field, int position) {
        // The previous dialog is kept so the wait can tell the newly opened list from one left
        // over from an earlier pick.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        assertReachable(screen.findViewById(field));
        screen.findViewById(field).performClick();
        // The list can take a moment to open, so the wait lasts until the latest dialog is a new,
        // non-null one.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Fires the list's item listener for this row as a tap would.
        shadowOf(list).performItemClick(position);
        idle(300);
    }

    /** Draws the pager until its current page is in. */
    private static void slideIn(ViewPager pager) {
        // A page is fully in when the scroll offset equals its index times the pager width; for
        // example, page 1 of a 720 px wide pager is in at scrollX 720.
        drawUntil(pager, () -> pager.getScrollX() == pager.getCurrentItem() * pager.getWidth());
    }

    private static void type(Activity screen, int layout, String text) {
        assertReachable(screen.findViewById(layout));
        ((TextInputLayout) screen.findViewById(layout)).getEditText().setText(text);
    }

    @Test
    public void aNewPatientFillsTheBasicAndContactPages() {
        // With the flag cleared, log-in routes to the profile screen instead of the main screen.
        backend.find("users", "id", "1").addProperty("isProfileCreated", false);
        ProfileActivity profile = open(logIn("patient@example.com", "Secret123"));
        type(profile, R.id.tilFirstName, "Ayesha");
        // The last name is left empty, so the first Next tap stops on the basic page with that
        // field's message.
        type(profile, R.id.tilLastName, "");
        profile.findViewById(R.id.btnPatNext).performClick();
        idle(500);
        assertEquals("Last name is required", String.valueOf(((TextInputLayout) profile.findViewById(R.id.tilLastName)).getError()));
        // Not only must the error be set; its view must also be on screen.
        assertReachable(profile.findViewById(R.id.tilLastName).findViewById(com.google.android.material.R.id.textinput_error));
        type(profile, R.id.tilLastName, "Khan");
        type(profile, R.id.tilNIC, "35202-7654321-9");
        assertReachable(profile.findViewById(R.id.tilDateOfBirth));
        profile.findViewById(R.id.tilDateOfBirth).performClick();
        // The date field opens a date picker, taken as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 3 is April.
        picker.updateDate(1992, 3, 18);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pick(profile, R.id.etbGender, 1);
        // Once the gender list has loaded and a row is picked, the loading overlay must be hidden.
        assertFalse("the loading overlay stays up once the genders have loaded",
                profile.findViewById(R.id.progressBarLayoutProfileActivity).isShown());
        pick(profile, R.id.etbMaritalStatus, 1);
        pick(profile, R.id.etbBloodGroup, 2);
        pick(profile, R.id.etbHeightFeet, 5);
        profile.findViewById(R.id.btnPatNext).performClick();
        // Next on a valid basic page moves the pager on; the contact page is drawn in before its
        // fields are used.
        slideIn(profile.findViewById(R.id.vpProfilePages));

        profile.findViewById(R.id.btnPatNext).performClick();
        // Next with no country puts the message inside the country field, found among the texts
        // under that view.
        assertTrue(texts(profile.findViewById(R.id.etbCountry)).contains("Country is required"));
        pick(profile, R.id.etbCountry, 167);
        // The state picker is used only after a country is chosen, and its first row is taken.
        pick(profile, R.id.etbState, 0);
        type(profile, R.id.tilPhoneNumber, "923001234567");
        type(profile, R.id.tilEmergencyPhoneNumber, "923211234567");
        type(profile, R.id.tilCity, "Lahore");
        type(profile, R.id.tilAddress, "House 9, Model Town");
        profile.findViewById(R.id.btnPatNext).performClick();

        // A complete contact page saves the profile and opens the main screen.
        assertEquals(MainActivity.class.getName(), nextScreen(profile).getComponent().getClassName());
        JsonObject user = backend.find("users", "id", "1");
        assertTrue(user.get("isProfileCreated").getAsBoolean());
        assertEquals("House 9, Model Town", user.get("address1").getAsString());
        // Row 1 of the gender list is saved as "Female".
        assertEquals("Female", user.getAsJsonObject("gender").get("value").getAsString());
    }

    /** The photo dialog's gallery -> uCrop path: the cropped file is shown and sent with the skipped profile. */
    @Test
    public void aNewPatientAddsAPhotoAndSkips() throws Exception {
        backend.find("users", "id", "1").addProperty("isProfileCreated", false);
        ProfileActivity profile = open(logIn("patient@example.com", "Secret123"));
        profile.findViewById(R.id.ivProfilePic).performClick();
        idle(300);
        // The photo dialog's gallery option starts a pick activity for a result, which the test
        // answers below.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(profile.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 60x80 JPEG is written so that the pick result points to a readable image
            // file.
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked file's URI is returned as the gallery result, which leads the profile screen
        // to start uCrop.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Started activities are one list for the run (the log-in's screen is on it too): wait for the crop screen by name.
        await(() -> shadowOf(profile).peekNextStartedActivityForResult() != null && UCropActivity.class.getName()
                .equals(shadowOf(profile).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath());
        // The picked image is written to the output path uCrop was told to fill, and success is
        // then reported with an empty intent.
        java.nio.file.Files.copy(picked.toPath(), cropped.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle(300);
        // Once the crop result is handled, the photo view's tag holds the cropped file.
        assertEquals(cropped, profile.findViewById(R.id.ivProfilePic).getTag());

        profile.findViewById(R.id.btnSkip).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(profile::isFinishing);
        String photo = backend.find("users", "id", "1").get("photo").getAsString();
        assertEquals(cropped.length(), backend.files.get(photo.substring(photo.lastIndexOf('/') + 1)).length);
    }
}
