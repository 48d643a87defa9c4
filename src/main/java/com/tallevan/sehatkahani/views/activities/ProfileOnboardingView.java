/*
 * Runs profile onboarding as a paged wizard, where each Next press reads the current page's editor
 * into a map and then either moves on or, on the last page, merges the saved maps into request
 * bodies and asks the profile activity to update the profile. Patients and non-patients get
 * different next buttons, and both lead to the same step logic. A skip path asks for confirmation
 * in an alert and then submits only basic data taken from the session. goToPreviousPage moves back
 * and keeps the maps already saved.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.tallevan.sehatkahani.activities.ProfileActivity;
import com.tallevan.sehatkahani.adapters.TabsPagerAdapter;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.service.ServiceUtils;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.MapUtils;
import com.sehatkahani.app.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.talleno.android.interfaces.ScreenHost;

import java.util.HashMap;

import okhttp3.RequestBody;

public class ProfileOnboardingView extends ProfileEditView
    implements ViewPager.OnPageChangeListener {
  private ViewPager viewPager;
  private WormDotsIndicator dotsIndicator;
  private TabsPagerAdapter pagerAdapter;
  private boolean isPatient;
  private Button nextButton;
  private Button patientNextButton;
  private Button skipButton;

  private View patientNavView;
  /**
   * Filled by saveStepAndProceed, basicInfoMap from page 0, historyMap from page 1 and
   * extraInfoMap from page 2; each stays null until its page has been read.
   */
  private HashMap basicInfoMap;
  private HashMap extraInfoMap;
  private HashMap historyMap;

  public ProfileOnboardingView(ScreenHost host) {
    super(host);
  }

  // region void methods
  private ProfileActivity getProfileActivity() {
    // Returns null when the host is not a ProfileActivity.
    if (host instanceof ProfileActivity) {
      return (ProfileActivity) host;
    }
    return null;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void bindViews() {
    viewPager = (ViewPager) findView(R.id.vpProfilePages);
    dotsIndicator = (WormDotsIndicator) findView(R.id.dotsIndicator);
    nextButton = (Button) findView(R.id.btnNext);
    skipButton = (Button) findView(R.id.btnSkip);
    patientNavView = findView(R.id.relPatientNav);
    patientNextButton = (Button) findView(R.id.btnPatNext);

    // Patients see a separate navigation bar with its own next button, while everyone else sees
    // nextButton; both call saveStepAndProceed.
    patientNavView.setVisibility(
            SessionManager.getInstance().isPatient() ? View.VISIBLE : View.GONE);
    nextButton.setVisibility(
            SessionManager.getInstance().isPatient() ? View.GONE : View.VISIBLE);
  }

  private void onPatientNextClicked(View view) {
    saveStepAndProceed();
  }

  private void onNextClicked(View view) {
    saveStepAndProceed();
  }

  private void onSkipConfirmed(DialogInterface dialog, int which) {
    dialog.dismiss();
    submitSkippedProfile();
  }

  private void onSkipClicked(View view) {
    AppUtils.showAlert("", getString(R.string.msg_skip_onboarding),
            getString(R.string.ok), this::onSkipConfirmed, getProfileActivity());
  }

  private void goForwardOrSubmit() {
    // Example: with 3 pages, pages 0 and 1 move forward and page 2 submits.
    if (viewPager.getCurrentItem() < (pagerAdapter.getCount() - 1)) {
      viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    } else {
      if (getProfileActivity() != null) {
        HashMap<String, RequestBody> requestBodyMap;
        // Merges the three page maps and turns them into request bodies, which are sent together
        // with the file from getOutputFile.
        requestBodyMap =
                ServiceUtils.convertHashMapToRequestBody(
                        MapUtils.mergeMaps(basicInfoMap, historyMap, extraInfoMap));
        getProfileActivity().updateProfile(requestBodyMap, getOutputFile());
      }
    }
  }

  private void saveStepAndProceed() {
    // Each page has its own editor. A missing editor or a null map leaves the pager where it is,
    // so the user stays on that page, and pages past 2 move on without reading any data.
    switch (viewPager.getCurrentItem()) {
      case 0:
        if (basicEditor == null) {
          break;
        }
        basicInfoMap = basicEditor.getDataMap();
        if (basicInfoMap == null) {
          return;
        }
        goForwardOrSubmit();
        break;

      case 1:
        if (contactEditor == null) {
          break;
        }

        historyMap = contactEditor.getValueMap();
        if (historyMap == null) {
          return;
        }
        goForwardOrSubmit();
        break;

      case 2:
        if (careerEditor == null) {
          break;
        }
        extraInfoMap = careerEditor.getParamMap();
        if (extraInfoMap == null) {
          break;
        }
        goForwardOrSubmit();
        break;

      default:
        goForwardOrSubmit();
    }
  }

  private void submitSkippedProfile() {
    basicInfoMap = new HashMap<>();
    final HashMap<String, String> userDataMap = SessionManager.getInstance().getUserData();
    // Builds the patient basic-info map from the session's given name, family name, employee id
    // and company id values.
    basicInfoMap =
            ProfileData.createBasicInfoPatientMap(
                    userDataMap.get("given_name"),
                    userDataMap.get("family_name"),
                    userDataMap.get("custom:employeeId"),
                    userDataMap.get("custom:companyId"));
    // Sends only the basic info; the other page maps are not included.
    getProfileActivity()
        .updateProfile(ServiceUtils.convertHashMapToRequestBody(basicInfoMap), getOutputFile());
  }

  @Override
  public void onPageScrolled(int pos, float posOffset, int posOffsetPix) {}

  @Override
  public void onPageSelected(int pos) {
    // The button reads finish on the last page and next on the others.
    nextButton.setText(
            viewPager.getCurrentItem() == pagerAdapter.getCount() - 1 ? R.string.finish : R.string.next);
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  public void goToPreviousPage() {
    // Does nothing on the first page; otherwise goes back one page and hides the keyboard.
    if (viewPager.getCurrentItem() > 0) {
      viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
      AppUtils.hideKeyboard(getActivity());
    }
  }
  // endregion

  // region implemented methods

  @Override
  protected int getContentId() {
    return R.id.progressBarLayoutProfileActivity;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_profile_activity;
  }

  @Override
  protected void initViews() {
    bindViews();
    isPatient = SessionManager.getInstance().isPatient();
    pagerAdapter = new TabsPagerAdapter(getActivity().getSupportFragmentManager(), isPatient);
    // An offscreen limit equal to the page count keeps every page alive as the user moves between
    // them.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    viewPager.setAdapter(pagerAdapter);
    dotsIndicator.setViewPager(viewPager);
  }

  @Override
  protected void setupListeners() {
    patientNextButton.setOnClickListener(this::onPatientNextClicked);
    nextButton.setOnClickListener(this::onNextClicked);
    skipButton.setOnClickListener(this::onSkipClicked);
    // Registers this view for page changes so onPageSelected can relabel the next button.
    viewPager.addOnPageChangeListener(this);
  }
  // endregion
}
