/*
 * Loads a patient's public profile: initViews takes the PatientData parcelable passed in the
 * launching intent and asks the host activity to load that patient's profile by its id.
 */
package com.tallevan.sehatkahani.views.activities;

import com.tallevan.sehatkahani.activities.PatientPublicProfileActivity;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class PublicProfileActivityView extends BaseScreenView {

    public PublicProfileActivityView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getContentId() {
        return R.id.progressBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_public_profile_activity;
    }

    @Override
    protected void initViews() {
        // If the launching intent lacks this extra, patientData is null and getId throws
        // NullPointerException.
        PatientData patientData = getActivity().getIntent().getParcelableExtra("extraSearchPatientData");
        ((PatientPublicProfileActivity) host).loadPatientProfile(patientData.getId());
    }

    @Override
    protected void setupListeners() {
    }

}
