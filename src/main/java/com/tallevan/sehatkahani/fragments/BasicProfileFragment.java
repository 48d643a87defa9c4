/*
 * Backs the basic profile screen: picking or removing a photo and filling the gender, marital
 * status and blood group pickers. With a photo set, a popup menu offers remove or select; without
 * one, PhotoDialog opens directly, and its cropped file comes back through onImageCropped to the
 * view. Each lookup list is fetched once through LookupFragment's fetchLookup and cached in a
 * field, so later loads reuse it without a request. photoDialog is created in onViewCreated, so
 * photo selection works only after that.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.dialogs.PhotoDialog;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.fragments.base.LookupFragment;
import com.tallevan.sehatkahani.views.fragments.BasicInformationProfileView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.io.File;
import java.util.ArrayList;

public class BasicProfileFragment extends LookupFragment implements PhotoDialog.FileCallback {


    private BasicInformationProfileView profileView;

    private PhotoDialog photoDialog;

    /**
     * Null means not fetched yet; a load callback that delivers null leaves the next load call to
     * fetch again.
     */
    private ArrayList<LookupData> genderList, maritalStatusList, bloodGroupList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoDialog = new PhotoDialog(this);
    }

    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost screenHost) {
        profileView = new BasicInformationProfileView(screenHost);
        return profileView;
    }

    private BasicInformationProfileView getProfileView() {
        return profileView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Basic Profile Screen", BasicProfileFragment.class);
    }

    public void showPhotoOptions(boolean isPhotoSet, View anchor) {
        if (isPhotoSet) {
            PopupMenu popupMenu = new PopupMenu(requireContext(), anchor);
            popupMenu.getMenuInflater().inflate(R.menu.menu_profile_picture, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this::onPhotoMenuItemSelected);
            popupMenu.show();
        } else {

            selectPhoto();
        }
    }

    private boolean onPhotoMenuItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_remove_photo) {
            removePhoto();
        } else if (menuItem.getItemId() == R.id.menu_select_photo) {
            selectPhoto();
        }
        // Returns true for every item, so the click counts as handled even for an id that matches
        // neither branch.
        return true;
    }

    public void removePhoto() {
        // Only resets the photo shown in the view; no request is made here.
        profileView.resetPhoto();
    }

    private void selectPhoto() {
        // The picker is shown only when isAdded() is false, so repeated taps do not open it twice.
        if (!photoDialog.isAdded()) {
            photoDialog.show(getChildFragmentManager());
        }
    }


    public void loadGenders() {
        // Without a view the method returns at once, so no fetch starts and the cache is
        // untouched.
        if (getProfileView() == null) return;
        // For example, a second loadGenders after a successful fetch shows the cached list with no
        // network request.
        if (genderList != null) getProfileView().showGenders(genderList);
        else fetchLookup("gender", this::onGendersLoaded);
    }

    public void loadMaritalStatuses() {
        if (getProfileView() == null) return;
        if (maritalStatusList != null) getProfileView().showMaritalStatuses(maritalStatusList);
        else fetchLookup("maritalStatus", this::onMaritalStatusesLoaded);
    }

    public void loadBloodGroups() {
        if (getProfileView() == null) return;
        if (bloodGroupList != null) getProfileView().showBloodGroups(bloodGroupList);
        else fetchLookup("bloodGroup", this::onBloodGroupsLoaded);
    }

    private void onGendersLoaded(ArrayList<LookupData> genders, String message) {
        // Cached before the view check, so the list is kept even when the view is gone by the time
        // the result arrives.
        genderList = genders;
        if (getProfileView() != null) {
            getProfileView().showGenders(genderList);
        }
    }

    private void onMaritalStatusesLoaded(ArrayList<LookupData> maritalStatuses, String message) {
        maritalStatusList = maritalStatuses;
        if (getProfileView() != null) {
            getProfileView().showMaritalStatuses(maritalStatusList);
        }
    }

    private void onBloodGroupsLoaded(ArrayList<LookupData> bloodGroups, String message) {
        bloodGroupList = bloodGroups;
        if (getProfileView() != null) {
            getProfileView().showBloodGroups(bloodGroupList);
        }
    }

    @Override
    public void onImageCropped(File file) {
        profileView.setPhoto(file);
    }
}
