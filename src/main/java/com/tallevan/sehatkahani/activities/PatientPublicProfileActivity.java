/*
 * Fetches a patient's profile by id and shows it in a ConsultationFragment added to the public
 * profile container. loadPatientProfile enqueues a request with retry enabled. On success, the
 * profile goes through the static pushProfileData into showProfileFragment, which builds the
 * fragment arguments and commits the add. On failure, the error message is shown along with the
 * request code.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.responses.PatientProfileResponse;
import com.tallevan.sehatkahani.fragments.ConsultationFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.views.activities.PublicProfileActivityView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class PatientPublicProfileActivity extends SessionBaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.profile);
    }

    /**
     * Package-level static entry point that just forwards to the private showProfileFragment on
     * the given activity.
     */
    static void pushProfileData(PatientPublicProfileActivity activity, ProfileData profile) {
        activity.showProfileFragment(profile);
    }

    private void showProfileFragment(ProfileData profile) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new ConsultationFragment();

        fragment.setArguments(buildFragmentArgs(profile));

        // Uses add rather than replace, so each successful load stacks another fragment in the
        // container.
        transaction.add(R.id.flFragmentContainerPublicProfile, fragment);
        // commitAllowingStateLoss lets the add proceed even when the response arrives after the
        // activity's state was saved; the transaction may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private Bundle buildFragmentArgs(ProfileData profile) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extraProfileData", profile);
        bundle.putString("title", getString(R.string.profile));
        // The chat flag is always true here, and the title matches the activity's own screen
        // title.
        bundle.putBoolean("extraIsComingFromChat", true);

        return bundle;
    }

    public void loadPatientProfile(String patientId) {
        ServiceCallback<PatientProfileResponse> callback = new ServiceCallback<PatientProfileResponse>(this, this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                PatientPublicProfileActivity.this.showErrorMessage(errorResponse.getMessage(), requestCode);
            }

            @Override
            protected void onSuccess(PatientProfileResponse responseSK, int requestCode) {
                handleProfile(responseSK, requestCode);
            }

            protected void handleProfile(PatientProfileResponse responseSK, int requestCode) {
                PatientPublicProfileActivity.pushProfileData(PatientPublicProfileActivity.this, responseSK.getProfile());
            }
        };

        // Retry is enabled on the call before it is enqueued; the callback's onSuccess and
        // onFailure decide what the activity shows.
        getServiceFactory().getProfileService().getPatientById(patientId).setRetryEnabled(true).enqueue(callback);
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new PublicProfileActivityView(host);
    }
}
