/*
 * Shows a doctor's career information as a page of DoctorProfileInPagerActivity. Each time the
 * page becomes visible, setMenuVisibility copies the activity's profile data, cast to DoctorData,
 * into CareerInformationView's doctor field and repopulates the view, so the page reflects the
 * activity's current profile rather than data taken once at creation.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.DoctorProfileInPagerActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.views.fragments.CareerInformationView;
import com.talleno.android.interfaces.ScreenHost;

public class CareerInformationFragment extends BaseFragment {

    @Override
    public void setMenuVisibility(boolean menuVisible) {

        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // Both instanceof checks skip the refresh when the host is another activity or the
            // view is not a CareerInformationView yet.
            if (getActivity() instanceof DoctorProfileInPagerActivity && view instanceof CareerInformationView) {
                ((CareerInformationView) view).doctor = (DoctorData) ((DoctorProfileInPagerActivity) getActivity()).getProfileData();
                ((CareerInformationView) view).populateViews();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Career Information Screen", CareerInformationFragment.class);
    }

    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost screenHost) {
        return new CareerInformationView(screenHost);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs arguments to be set on the fragment; without them getArguments() returns null and this
     * call throws.
     */
    public ProfileData getProfileData() {
        // Reads the parcelable stored under extraProfileData from getArguments().
        return getArguments().getParcelable("extraProfileData");
    }
}
