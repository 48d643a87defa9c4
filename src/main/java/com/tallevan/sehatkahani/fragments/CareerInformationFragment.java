package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.DoctorProfileInPagerActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.views.fragments.CareerInformationView;
import com.talleno.android.interfaces.ScreenHost;

/**
 * Pager page that fills its view from the hosting DoctorProfileInPagerActivity when it becomes
 * visible.
 */
public class CareerInformationFragment extends BaseFragment {

    @Override
    public void T2(boolean menuVisible) {

        super.T2(menuVisible);
        if (menuVisible) {
            // Runs only when menuVisible is true and the host and view have the expected types.
            // The profile data is assumed to be DoctorData.
            if (q0() instanceof DoctorProfileInPagerActivity && view instanceof CareerInformationView) {
                ((CareerInformationView) view).doctor = (DoctorData) ((DoctorProfileInPagerActivity) q0()).getProfileData();
                ((CareerInformationView) view).populateViews();
            }
        }
    }

    @Override
    public void U1() {
        super.U1();
        AnalyticsTracker.logScreenView("Career Information Screen", CareerInformationFragment.class);
    }

    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost screenHost) {
        return new CareerInformationView(screenHost);
    }

    @Override
    public void z1(Bundle savedInstanceState) {
        super.z1(savedInstanceState);
    }

    public ProfileData getProfileData() {
        // Reads the parcelable stored under extraProfileData from u0().
        return u0().getParcelable("extraProfileData");
    }
}
