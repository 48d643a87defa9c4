/*
 * Handles the profile onboarding screen: it uploads profile fields and an optional photo as
 * multipart data to the patient or doctor endpoint, chosen by the session role. A patient success
 * stores the profile, opens MainActivity and ends the sign-up flow. A doctor success, or a
 * patient-path success when the role is no longer patient, shows a non-cancelable account-disabled
 * dialog whose OK clears the session and opens AccountActivity.
 */
package com.tallevan.sehatkahani.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.PatientProfileResponse;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.activities.ProfileOnboardingView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.PreferenceUtils;
import com.talleno.android.views.BaseFragment;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        return new ProfileOnboardingView(screenHost);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Profile Screen", ProfileActivity.class);
    }

   public void updateProfile(HashMap profileBody, File photo) {
        MultipartBody.Part photoBody = null;
        if (photo != null) {
            // The MIME type is guessed from the file extension, and the part's media type is null
            // when it is unknown; with no photo, a null part is sent.
            String type = URLConnection.guessContentTypeFromName(photo.getName());
            RequestBody requestBody = RequestBody.create(type != null ? MediaType.parse(type) : null, photo);
            photoBody = MultipartBody.Part.createFormData("photo", photo.getName(), requestBody);
        }
        // The session role picks the endpoint; both send the same body and photo part.
        if(SessionManager.getInstance().isPatient()){
            submitPatientProfile(profileBody, photoBody);
        } else {
            submitDoctorProfile(profileBody, photoBody);
        }
    }

    public void submitDoctorProfile(HashMap profileBody, MultipartBody.Part photoBody){
        createService().getProfileService().updateDoctorProfile(profileBody, photoBody, true).enqueue(new ServiceCallback(this, this) {
            @Override
            protected void onSuccess(Object data, int requestId) {
                onDoctorProfileUpdated((DoctorProfileResponse) data, requestId);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestId) {
                showErrorMessage(error.getMessage(), requestId);
            }

            protected void onDoctorProfileUpdated(DoctorProfileResponse profileData, int requestId) {
                // Every doctor profile success ends in the account-disabled dialog.
                promptAccountDisabled();
            }
        });
    }

    public void submitPatientProfile(HashMap profileBody, MultipartBody.Part photoBody){
        createService().getProfileService().updatePatientProfile(profileBody, photoBody, true).enqueue(new ServiceCallback(this, this) {
            @Override
            protected void onSuccess(Object data, int requestId) {
                onPatientProfileUpdated((PatientProfileResponse) data, requestId);
            }

            @Override
            protected void onFailure(ErrorResponse error, int requestId) {
                showErrorMessage(error.getMessage(), requestId);
            }

            protected void onPatientProfileUpdated(PatientProfileResponse profileData, int requestId) {
                // The role is checked again here; only a patient stores the profile and moves on
                // to MainActivity.
                if(SessionManager.getInstance().isPatient()) {
                    AppPreferences.setPatientProfile(profileData.getProfile());
                    openActivityWithFlags(MainActivity.class, true);
                    finishSignUpFlow();
                } else {
                    promptAccountDisabled();
                }
            }
        });
    }

    private void finishSignUpFlow() {
        // Acts only while the sign-up flag is set: it clears the flag, broadcasts the end of
        // sign-up and finishes this screen.
        if(PreferenceUtils.getBoolean2(this, "is_user_on_sign_up_selection", false)) {
            PreferenceUtils.putBoolean2(this, "is_user_on_sign_up_selection", false);
            Intent intent = new Intent("broadcastEndSignUpProcess");
            sendBroadcast(intent);
            finish();
        }
    }

    private void promptAccountDisabled() {
        // The sign-up flag is cleared first; the dialog can't be cancelled, so only OK dismisses
        // it, and OK logs out.
        PreferenceUtils.putBoolean2(this, "is_user_on_sign_up_selection", false);
        int message = R.string.message_employee_disable;
        if(!SessionManager.getInstance().isPatient()) {
            message = R.string.message_doctor_disable;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(message));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, this::onDisableDialogOk);
        builder.show();
    }

    private void onDisableDialogOk(DialogInterface dialogInterface, int i) {
        logout();
    }

    private void logout() {
        // Clears the session before opening AccountActivity with the flags that
        // openActivityWithFlags applies.
        AppConfig.getInstance().clearSession();
        openActivityWithFlags(AccountActivity.class, true);
    }
}
