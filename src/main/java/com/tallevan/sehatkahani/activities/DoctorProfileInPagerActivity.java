/*
 * Hosts the doctor profile screen and keeps the ProfileData it shows. onCreate reads it from the
 * intent extra "extraProfileData", and a successful result for request code 29 replaces it.
 * createProfileBundle hands the current value to the view in a new Bundle under the same key.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.views.activities.DoctorProfileView;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class DoctorProfileInPagerActivity extends BaseActivity {

    private ProfileData profileData;

    public Bundle getIntentExtras() {
        return getIntent().getExtras();
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    public Bundle createProfileBundle() {
        Bundle bundle = new Bundle();
        // Falls back to the intent extra when the field is null, for example after a returned
        // result carried no profile, and stores that value back in the field.
        if (profileData == null) {
            profileData = getIntent().getExtras().getParcelable("extraProfileData");
        }
        bundle.putParcelable("extraProfileData", profileData);
        return bundle;
    }

    public String getUserProfileExtra() {
        return getIntent().getStringExtra("userProfile");
    }

    public void setProfileData(ProfileData profileData) {
        this.profileData = profileData;
    }

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        return new DoctorProfileView(screenHost);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent leave the current profile untouched.
        if (requestCode == 29
                && resultCode == RESULT_OK
                && data != null) {
            setProfileData(data.getParcelableExtra("extraProfileData"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        profileData = getIntent().getExtras().getParcelable("extraProfileData");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Doctor Profile Screen",DoctorProfileInPagerActivity.class);
    }
}
