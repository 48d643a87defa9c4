/*
 * Shows a profile passed to showProfile, or one fetched by id through loadDoctorProfile, whose
 * success path calls showProfile. showProfile packs the profile and flags from the launching
 * intent into one Bundle. A DoctorData goes to DoctorProfileInPagerActivity as extras and this
 * screen finishes. Any other profile is shown in a ConsultationFragment inside this screen's
 * container.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.FragmentTransaction;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.fragments.ConsultationFragment;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.views.activities.PublicProfileView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class PublicProfileActivity
        extends BaseActivity
{
    public void showProfile(ProfileData profileData) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ConsultationFragment fragment = new ConsultationFragment();
        Bundle bundle = new Bundle();
        // The same bundle serves as fragment arguments or as activity extras, so both targets read
        // the same keys.
        bundle.putParcelable("extraProfileData", profileData);
        bundle.putBoolean("shouldShowFavIcon", false);
        bundle.putBoolean("COVID_DOCS", getIntent().getBooleanExtra("COVID_DOCS", false));
        // The search data is copied only when the launching intent carried it; otherwise the key
        // is left out of the bundle.
        if (getIntent().getParcelableExtra("extraSearchDoctorData") != null) {
            SearchDoctorData searchDoctorData = (SearchDoctorData) getIntent().getParcelableExtra("extraSearchDoctorData");
            bundle.putParcelable("extraSearchDoctorData", searchDoctorData);
        }
        bundle.putString("title", getString(R.string.profile));
        // Set to true on every call, whatever way the screen was opened.
        bundle.putBoolean("extraIsComingFromChat", true);

        // Doctor profiles open in their own activity and this screen closes, so in this branch the
        // fragment built above is never attached.
        if (profileData instanceof DoctorData) {
            Intent intent = new Intent(getActivity(), DoctorProfileInPagerActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        } else {
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.flFragmentContainerPublicProfile, fragment);
        }
        // commitAllowingStateLoss lets the commit proceed even after the activity state has been
        // saved, which can happen when this runs from a network callback.
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ex) {

        }
    }

    /**
     * Fetches the doctor with retries enabled; the profile inside a successful response goes to
     * showProfile, and a failure shows the server message with its request id.
     */
    public void loadDoctorProfile(final String id) {
        createService().getDoctorService().getDoctorById(id)
                .setRetryEnabled(true).enqueue(new ServiceCallback<DoctorProfileResponse>(this, this) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int requestId) {
                showErrorMessage(errorResponse.getMessage(), requestId);
            }

            @Override
            protected void onSuccess(DoctorProfileResponse response, int requestId) {
                handleProfile(response, requestId);
            }

            protected void handleProfile(DoctorProfileResponse response, int requestId) {
                showProfile(response.getProfile());
            }
        });
    }

    @Override
    public String getScreenTitle()
    {
        return getString(R.string.profile);
    }

    @Override
    protected BaseFragment createView(ScreenHost screenHost)
    {
        return new PublicProfileView(screenHost);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for request 2340 closes this screen as well.
        if (requestCode == 2340 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState)
    {
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
