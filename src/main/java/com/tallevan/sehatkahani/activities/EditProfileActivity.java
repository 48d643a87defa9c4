/*
 * Edits the signed-in user's profile. The view calls prepareUpdate with form fields and an
 * optional photo; it turns them into request parts held in fields and then picks a submit path.
 * Patients submit directly, while doctors whose license value differs from the stored profile
 * first see a confirmation dialog that cannot be cancelled. A successful submit stores the new
 * profile in AppPreferences, returns it as the activity result, broadcasts it locally under
 * "actionProfileUpdated" and closes the screen. The title depends on the "extraProfileEditType"
 * extra.
 */
package com.tallevan.sehatkahani.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.PatientProfileResponse;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceUtils;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.activities.EditProfileView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditProfileActivity extends BaseActivity {

    /**
     * Built by prepareUpdate and read by both submit methods; the value stays as the last
     * prepareUpdate call with non-null params left it.
     */
    private HashMap requestFields = null;
    /**
     * Set only when prepareUpdate receives an existing file; otherwise the earlier value,
     * initially null, is kept.
     */
    private MultipartBody.Part photoPart = null;

    /**
     * Unknown values and a missing extra fall back to the generic edit title.
     */
    private int getEditTitleRes() {
        String type = getIntent().getStringExtra("extraProfileEditType");
        if (type == null) return R.string.edit_profile;
        switch (type) {
            case "extraProfileEditTypeBasic":
                return R.string.edit_basic_information;

            case "extraProfileEditTypeContact":
                return R.string.edit_contact_information;

            case "extraProfileEditTypeCareer":
                return R.string.edit_career_information;

            default:
                return R.string.edit_profile;
        }
    }

    private void fetchPatientProfile() {
        // Refreshes the stored patient profile from the server; a 404 is only logged, and other
        // failures change nothing here.
        createService().getProfileService().getPatientProfile().enqueue(new ServiceCallback<PatientProfileResponse>(this, this) {
            @Override
            protected void onSuccess(PatientProfileResponse data, int id) {
                AppPreferences.setPatientProfile(data.getProfile());
            }

            @Override
            protected void onFailure(ErrorResponse error, int id) {
                if (error.getStatus() == 404) {
                    Log.d("error", "" + error.getMessage());
                }
            }
        });
    }

    private void proceedWithUpdate(HashMap requestMap) {

        // The license check applies only to doctors.
        if (SessionManager.getInstance().isPatient()) {
            submitPatientProfile();
        }else{
            boolean doctorDisableRequired =
                    isLicenseChanged((String) requestMap.get("pmdcLicense"));

            if (doctorDisableRequired) {
                showDisableDialog();
            } else {
                submitDoctorProfile();
            }
        }

    }

    private boolean isLicenseChanged(String newLicense){
        // An empty or null license never counts as a change and so skips the dialog. Otherwise the
        // value is compared with the stored doctor profile: stored "A1" and new "A2" give true,
        // while new "A1" gives false.
        if (TextUtils.isEmpty(newLicense)) {
            return false;
        }

        DoctorData data = (DoctorData) AppPreferences.getProfile();
        return !newLicense.equals(data.getPmdcLicense());
    }

    //region Doctor Disable
    private void onConfirmDoctorDisable(DialogInterface dialog, int which) {
        //Yes clicked. Submit profile.
        updateProfile();
    }
    
    private static void cancelDialog(DialogInterface dialog, int which) {
        //Cancel dialog.
        dialog.cancel();
    }

    private void updateProfile() {
        // Role is checked again here, so confirming the dialog picks the same submit path as
        // proceedWithUpdate.
        if (SessionManager.getInstance().isPatient()) {
            submitPatientProfile();
        } else {
            submitDoctorProfile();
        }
    }

    private void showDisableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int msg = SessionManager.getInstance().isPatient() ?
                R.string.message_edit_employee_disable :
                R.string.message_edit_doctor_disable;
        builder.setMessage(getString(msg));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> cancelDialog(dialog, which));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> onConfirmDoctorDisable(dialog, which));
        // Because it cannot be cancelled, the dialog closes only through Cancel, which sends
        // nothing, or OK, which submits.
        builder.setCancelable(false);
        builder.show();
    }

    //endregion
    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        return new EditProfileView(screenHost);
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds on top of whatever the container holds, without a back stack entry.
        transaction.add(R.id.flFragmentContainer, fragment);
        transaction.commit();
    }

    public void submitDoctorProfile() {
        // Sends the fields and photo part prepared by prepareUpdate, so that call must come first.
        createService().getProfileService().updateDoctorProfile(requestFields, photoPart, true).enqueue(new ServiceCallback<DoctorProfileResponse>(this, this) {

            @Override
            protected void onSuccess(DoctorProfileResponse data, int id) {
                AppPreferences.setDoctorProfile(data.getProfile());

                showMessage(getString(R.string.profile_updated));

                // One Intent serves both as the activity result and as the local broadcast, so the
                // caller and receivers see the same profile extra.
                Intent intent = new Intent("actionProfileUpdated");
                intent.putExtra("extraProfileData", data.getProfile());
                //Return the updated profile and send it as a local broadcast.
                setResult(RESULT_OK, intent);
                LocalBroadcastManager.getInstance(EditProfileActivity.this).sendBroadcast(intent);

                // Closing runs after setResult, so the caller receives RESULT_OK with the profile.
                onBackPressed();

            }

            @Override
            protected void onFailure(ErrorResponse error, int id) {
                showErrorMessage(error.getMessage(), id);
            }
        });
    }

    @Override
    public String getScreenTitle() {
        return getString(getEditTitleRes());
    }

    public void submitPatientProfile() {
        createService().getProfileService().updatePatientProfile(requestFields, photoPart, true).enqueue(new ServiceCallback<PatientProfileResponse>(this, this) {

            @Override
            protected void onSuccess(PatientProfileResponse data, int id) {
                AppPreferences.setPatientProfile(data.getProfile());

                showMessage(getString(R.string.profile_updated));
                Intent intent = new Intent("actionProfileUpdated");
                intent.putExtra("extraProfileData", data.getProfile());

                setResult(RESULT_OK, intent);
                //Local broadcast.
                LocalBroadcastManager.getInstance(EditProfileActivity.this).sendBroadcast(intent);

                onBackPressed();
                // Requests the patient profile again after closing, so AppPreferences is refreshed
                // from the server once more.
                fetchPatientProfile();
            }

            @Override
            protected void onFailure(ErrorResponse error, int id) {
                showErrorMessage(error.getMessage(), id);
            }

        });
    }

    public void prepareUpdate(HashMap requestParams, File photoFile) {
        if (photoFile != null && photoFile.exists()){
            // The MIME type is guessed from the file extension, e.g. "photo.jpg" gives
            // "image/jpeg"; an unknown extension gives a null media type.
            String photoType = URLConnection.guessContentTypeFromName(photoFile.getName());
            RequestBody requestFile = RequestBody.create(photoType != null ? MediaType.parse(photoType) : null, photoFile);

            // Sent as form field "photo" under the file's own name.
            photoPart = MultipartBody.Part.createFormData("photo", photoFile.getName(), requestFile);
        }

        if(requestParams != null) {
            requestFields = ServiceUtils.convertHashMapToRequestBody(requestParams);
        }

        // Runs after the parts are built, because the submit methods read the fields rather than
        // these arguments.
        proceedWithUpdate(requestParams);

    }
}
