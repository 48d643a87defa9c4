/*
 * Collects a user's contact details as one page of a profile flow, checks them and turns them into
 * a request map. Country and state lists are not held here: a click asks the host (when it is a
 * ContactInformationFragment) to load them, and the host then calls showCountryPicker or
 * showStatePicker. The chosen LookupData objects are kept as view tags, and getValueMap reads
 * their ids from those tags. In edit-profile mode the fields are filled from the saved profile and
 * the toolbar is hidden. Once its views are ready, the fragment registers itself on the parent
 * activity as the contact editor.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;

import com.tallevan.sehatkahani.components.CustomToolbarView;
import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.ContactInformationFragment;
import com.tallevan.sehatkahani.interfaces.ValueMapSupplier;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.tallevan.sehatkahani.views.activities.ProfileOnboardingView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactInfoFragment extends ProfileBaseFragment implements ValueMapSupplier {

    private CustomToolbarView toolbar;
    private TextInputLayout emailLayout, phoneLayout, emergencyPhoneLayout, cityLayout, addressLayout;
    private EditTextBoxView countryField, stateField;

    public ContactInfoFragment(ScreenHost host) {
        super(host);
    }

    /**
     * Returns the host cast to ContactInformationFragment, or null for any other ScreenHost. Every
     * caller checks for null, so under another host the country and state clicks do nothing.
     */
    private ContactInformationFragment getProfileFragment() {
        if (host instanceof ContactInformationFragment) {
            return (ContactInformationFragment) host;
        }

        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_contact_information_profile_fragment;
    }

    @Override
    protected void initViews() {
        // bindViews must run first, because bindProfile writes into the layouts that bindViews
        // looks up.
        bindViews();
        bindProfile();
        // To show Email in editText, space is added, not bind with any view
        emailLayout.getEditText().setText(String.format("  %s",
                (SessionManager.getInstance().getUserData() == null ? "" :
                        (String) SessionManager.getInstance().getUserData().get("email"))));
    }

    @Override
    protected void onViewsReady() {
        super.onViewsReady();
        if (getParentActivity() != null) {
            getParentActivity().setContactEditor(this);
        }

    }

    @Override
    protected void setupListeners() {
        toolbar.setOnBackPressListener(this::onToolbarBack);
        countryField.setOnClickListener(this::onCountryClick);
        stateField.setOnClickListener(this::onStateClick);
    }

    private void bindViews() {
        toolbar = findView(R.id.customToolbar);
        emailLayout = findView(R.id.tilEmail);
        phoneLayout = findView(R.id.tilPhoneNumber);
        emergencyPhoneLayout = findView(R.id.tilEmergencyPhoneNumber);
        cityLayout = findView(R.id.tilCity);
        addressLayout = findView(R.id.tilAddress);
        countryField = findView(R.id.etbCountry);
        stateField = findView(R.id.etbState);
        // The emergency phone row is shown only when loggedIn; getValueMap uses the same flag to
        // decide whether to send that number.
        emergencyPhoneLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    private boolean isFormValid() {
        boolean valid = true;

        // Uses &= rather than && so that every validator runs, not only those up to the first
        // failure.
        valid &= ValidationUtils.validateRequired(countryField);
        valid &= ValidationUtils.validateRequired(stateField);
        valid &= ValidationUtils.validateRequired(phoneLayout);
        valid &= ValidationUtils.validateRequired(emergencyPhoneLayout);
        valid &= ValidationUtils.validateRequired(emailLayout);
        valid &= ValidationUtils.validateRequired(cityLayout);
        valid &= ValidationUtils.validateRequired(addressLayout);
        // The phone number must have at least 9 characters; the emergency phone gets the same
        // check, but only for patients.
        valid &= ValidationUtils.validateMinLength(phoneLayout, 9);
        if (SessionManager.getInstance().isPatient()) {
            valid &= ValidationUtils.validateMinLength(emergencyPhoneLayout, 9);
        }
        return valid;
    }

    private void selectCountry(ArrayList<LookupData> countries, int which) {
        // Picking the country that is already in the tag returns early, so the chosen state is
        // kept; the match uses LookupData.equals.
        if (countryField.getTag() != null && countryField.getTag().equals(countries.get(which)))
            return;

        countryField.setValue(countries.get(which).toString());
        countryField.setTag(countries.get(which));

        // A new country clears the state text, its tag and the host's cached state list, so the
        // next state click loads the states for the new country.
        stateField.setValue(null);
        stateField.setTag(null);
        if (getProfileFragment() != null)
            getProfileFragment().states = null;
    }

    private void selectState(ArrayList<LookupData> states, int which) {
        // Unlike selectCountry, this compares by display text and not by tag, so picking the state
        // already shown changes nothing.
        if (stateField.getValueForValidator().equals(states.get(which).toString()))
            return;

        stateField.setValue(states.get(which).toString());
        stateField.setTag(states.get(which));
    }


    //<editor-fold desc="Event Handlers">
    private void onToolbarBack(View v) {
        // Back goes to the previous onboarding page only when the activity's view is a
        // ProfileOnboardingView; otherwise the tap does nothing.
        if (getActivity() != null && getActivity().view instanceof ProfileOnboardingView) {
            ((ProfileOnboardingView) getActivity().view).goToPreviousPage();
        }
    }

    private void onCountryClick(View v) {
        if (getProfileFragment() == null)
            return;

        getProfileFragment().loadCountries();
    }

    private void onStateClick(View v) {
        if (getProfileFragment() == null)
            return;

        // States are loaded by the chosen country's code. With no country tag yet, a toast asks
        // the user to select a country first.
        if (countryField.getTag() == null) {
            showShortToastRes(R.string.select_country_first);
            return;
        }

        getProfileFragment().loadStates(((LookupData)countryField.getTag()).getCode());
    }
    //</editor-fold>


    //<editor-fold desc="Public Methods">
    public void showCountryPicker(ArrayList<LookupData> countries) {
         // The dialog passes back the index of the tapped row, and selectCountry uses that index
         // on the same list.
         DialogHelper.showListDialog(getActivity(), countries,
                 R.string.countries, which -> selectCountry(countries, which)
        );
    }

    public void showStatePicker(ArrayList<LookupData> states) {
        DialogHelper.showListDialog(getActivity(), states,
                R.string.states, which -> selectState(states, which)
        );
    }

    /**
     * Provides the valueMap based on the input in the fields in this screen view
     * @return null if the inputs are not valid otherwise if logged in, returns contact-info map
     * for a patient otherwise contact-info map for a doctor
     */
    @Override
    public HashMap getValueMap() {
        // if form is valid, else return null

        if (isFormValid()) {
            // When logged in, builds the patient map, which includes the emergency phone;
            // otherwise builds the doctor map without it. Both read country and state ids from the
            // tags set by the pickers or by bindProfile.
            if (loggedIn) {
                return ProfileData.createContactInfoPatientMap(
                        ((LookupData) countryField.getTag()).getId(),
                        ((LookupData) stateField.getTag()).getId(),
                        phoneLayout.getValueForValidator(),
                        emergencyPhoneLayout.getValueForValidator(),
                        cityLayout.getValueForValidator(),
                        addressLayout.getValueForValidator()
                );
            } else {
                return ProfileData.createContactInfoDoctorMap(
                        ((LookupData) countryField.getTag()).getId(),
                        ((LookupData) stateField.getTag()).getId(),
                        phoneLayout.getValueForValidator(),
                        cityLayout.getValueForValidator(),
                        addressLayout.getValueForValidator()
                );
            }
        }

        return null;
    }
    //</editor-fold>

    private void bindProfile() {
        // Prefills only when editing an existing profile; a new profile starts with empty fields.
        if (!isEditProfile())
            return;

        toolbar.setVisibility(View.GONE);

        ProfileData profile = AppPreferences.getProfile();
        // A null phone becomes an empty string, so the field is cleared rather than keeping old
        // text.
        phoneLayout.getEditText().setText(profile.getPhone() == null ? "" : profile.getPhone());
        if (profile.getCountry() != null) {
            // The tag is set together with the text, so getValueMap can read the id without the
            // user opening the picker again.
            countryField.setValue(StringUtils.orEmpty(profile.getCountry().toString()));
            countryField.setTag(profile.getCountry());
        }

        if (profile.getState() != null) {
            stateField.setValue(profile.getState().toString());
            stateField.setTag(profile.getState());
        }

        if (profile.getCity() != null) {
            cityLayout.getEditText().setText(profile.getCity());
        }
        addressLayout.getEditText().setText(profile.getAddress1());
        if (loggedIn) {
            // When logged in, the stored profile is cast to PatientData to read the emergency
            // phone, so in that mode the saved profile has to be a patient's.
            PatientData patient = (PatientData) profile;
            emergencyPhoneLayout.getEditText().setText(patient.getEmergencyPhone());
        }
    }
}
