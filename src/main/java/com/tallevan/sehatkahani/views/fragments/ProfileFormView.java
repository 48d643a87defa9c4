/*
 * Editable profile form shown inside a host that is expected to be a ProfileFragment.
 * setupListeners wires the submit button and the five lookup pickers. Each picker asks the
 * fragment to load its list, and state needs a country chosen first. On submit, the text fields
 * and the lookup ids kept as LookupData in the picker tags are turned into a patient profile map
 * by ProfileData.createPatientProfileMap and passed to the fragment's onProfileLoaded. initViews
 * must bind the views before setupListeners uses them.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.ProfileFragment;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;

public class ProfileFormView extends BaseScreenView implements View.OnClickListener {

  private EditText firstNameField;
  private EditText lastNameField;
  private EditText weightField;
  private EditText heightFeetField;
  private EditText heightInchField;
  private EditText employeeIdField;
  private EditText phoneField;
  private EditText emergencyPhoneField;
  private EditText cityField;
  private EditText addressField;

  private TextView maritalStatusView;
  private TextView dateOfBirthView;
  private TextView bloodGroupView;
  private TextView genderView;
  private TextView countryView;
  private TextView stateView;

  public ProfileFormView(ScreenHost host) {
    super(host);
  }

  /**
   * Returns null when the host is absent or is not a ProfileFragment; onClick then ignores every
   * click.
   */
  private ProfileFragment getProfileFragment() {
    if (this.host != null && this.host instanceof ProfileFragment) {
      return (ProfileFragment) this.host;
    } else return null;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_profile;
  }

  /**
   * A null tag means nothing was picked and gives null. Otherwise the tag must be LookupData, and
   * its id goes through intValue() before it becomes a Long.
   */
  private Long toLookupId(Object object) {
    if (object != null) {
      return (long) ((LookupData) object).getId().intValue();
    }
    return null;
  }

  /**
   * Only binds views; the listener setup relies on these fields being set first.
   */
  @Override
  protected void initViews() {
    bindViews();
  }

  @Override
  protected void setupListeners() {
    findView(R.id.btnSubmit).setOnClickListener(this);
    maritalStatusView.setOnClickListener(this);
    bloodGroupView.setOnClickListener(this);
    genderView.setOnClickListener(this);
    countryView.setOnClickListener(this);
    stateView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Without a ProfileFragment host, no click does anything.
    if (getProfileFragment() == null) {
      return;
    }
    switch (v.getId()) {
      case R.id.btnSubmit:
        // The argument order must match createPatientProfileMap's parameters. The eighth slot is
        // passed as null, and the five lookup ids come from the picker tags through toLookupId, in
        // the order country, state, gender, marital status, blood group.
        getProfileFragment()
            .onProfileLoaded(
                ProfileData.createPatientProfileMap(
                    firstNameField.getText().toString(),
                    lastNameField.getText().toString(),
                    phoneField.getText().toString(),
                    emergencyPhoneField.getText().toString(),
                    dateOfBirthView.getText().toString(),
                    cityField.getText().toString(),
                    addressField.getText().toString(),
                    null,
                    employeeIdField.getText().toString(),
                    weightField.getText().toString(),
                    toLookupId(countryView.getTag()),
                    toLookupId(stateView.getTag()),
                    toLookupId(genderView.getTag()),
                    toLookupId(maritalStatusView.getTag()),
                    toLookupId(bloodGroupView.getTag())));
        break;
      case R.id.tvCountry:
        getProfileFragment().loadCountries();
        break;
      case R.id.tvState:
        // States are loaded by the code of the country held in the country tag, so a country must
        // be picked first; otherwise a toast asks for one.
        if (countryView.getTag() != null) {
          getProfileFragment().loadStates(((LookupData) countryView.getTag()).getCode());
        } else {
          showShortToast("Select country first");
        }
        break;
      case R.id.tvGender:
        getProfileFragment().loadGenders();
        break;
      case R.id.tvMaritalStatus:
        getProfileFragment().loadMaritalStatuses();
        break;
      case R.id.tvBloodGroup:
        getProfileFragment().loadBloodGroups();
        break;
    }
  }

  public void onCountriesLoaded(ArrayList<LookupData> countries) {}

  public void onStatesLoaded(ArrayList<LookupData> states) {}

  public void onGendersLoaded(ArrayList<LookupData> genders) {}

  public void onMaritalStatusesLoaded(ArrayList<LookupData> maritalStatuses) {}

  public void onBloodGroupsLoaded(ArrayList<LookupData> bloodGroups) {}

  private void bindViews() {
    // Each cast depends on the view type declared for that id in fragment_profile.
    firstNameField = (EditText) findView(R.id.etFirstName);
    lastNameField = (EditText) findView(R.id.etLastName);
    weightField = (EditText) findView(R.id.etWeight);
    heightFeetField = (EditText) findView(R.id.etHeightFeet);
    heightInchField = (EditText) findView(R.id.etHeightInch);
    employeeIdField = (EditText) findView(R.id.etEmployeeId);
    phoneField = (EditText) findView(R.id.etPhoneNumber);
    emergencyPhoneField = (EditText) findView(R.id.etEmergencyPhoneNumber);
    cityField = (EditText) findView(R.id.etCity);
    addressField = (EditText) findView(R.id.etAddress);
    maritalStatusView = (TextView) findView(R.id.tvMaritalStatus);
    dateOfBirthView = (TextView) findView(R.id.tvDateOfBirth);
    bloodGroupView = (TextView) findView(R.id.tvBloodGroup);
    genderView = (TextView) findView(R.id.tvGender);
    countryView = (TextView) findView(R.id.tvCountry);
    stateView = (TextView) findView(R.id.tvState);
  }
}
