/*
 * Loads a doctor's public profile from the launching intent, taking the id from a SearchDoctorData
 * extra when there is one and from the plain doctorId string extra otherwise.
 */
package com.tallevan.sehatkahani.views.activities;

import android.util.Log;

import com.tallevan.sehatkahani.activities.PublicProfileActivity;
import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class PublicProfileView extends BaseScreenView {

  public PublicProfileView(ScreenHost host) {
    super(host);
  }

  private PublicProfileActivity getPublicProfileActivity() {
    if (host instanceof PublicProfileActivity) {
      return (PublicProfileActivity) host;
    }
    return null;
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
  protected void initViews() {}

  @Override
  protected void setupListeners() {}

  @Override
  protected void onViewsReady() {
    // The parcelable takes priority, and in both branches the id is passed on only when the host
    // is a PublicProfileActivity.
    if (getActivity().getIntent().getParcelableExtra("extraSearchDoctorData") != null) {
      SearchDoctorData searchDoctorData =
          getActivity().getIntent().getParcelableExtra("extraSearchDoctorData");

      if (getPublicProfileActivity() != null) {
        getPublicProfileActivity().loadDoctorProfile(searchDoctorData.getId());
      }

    } else {
      // doctorId is null if the extra is missing, and it is passed on as it is.
      String doctorId = getActivity().getIntent().getStringExtra("doctorId");

      Log.d("--pubDocId", "onPostInitialize: " + doctorId);
      if (getPublicProfileActivity() != null) {
        getPublicProfileActivity().loadDoctorProfile(doctorId);
      }
    }
  }
}
