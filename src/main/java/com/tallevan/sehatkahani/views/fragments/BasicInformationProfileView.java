/*
 * Profile form for a user's basic details, with one layout for two modes: when loggedIn is true it
 * shows blood group, weight, height and NIC, and otherwise it shows the PMDC licence field.
 * initViews binds the views and seeds the names and licence from the session's user attributes. It
 * then sets field visibility for the mode and, when editing, fills the form from the stored
 * profile. The gender, marital status and blood group pickers are loaded through the host
 * BasicProfileFragment, which calls back into the matching show method, and each choice keeps its
 * text in the field and its LookupData in the field's tag. getDataMap validates everything and
 * turns the field values and tags into the request map, while the profile image's tag records
 * whether a photo is present.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevan.sehatkahani.components.EditTextBoxView;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.BasicProfileFragment;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.interfaces.DataMapSupplier;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.CircleTransformation;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.UnitConverter;
import com.tallevan.sehatkahani.utils.ValidationUtils;
import com.sehatkahani.app.R;
import com.squareup.picasso.Picasso;
import com.talleno.android.interfaces.ScreenHost;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BasicInformationProfileView extends ProfileBaseFragment implements DataMapSupplier {

    private static final String TAG = "r0";

    /**
     * Session user attributes read in bindViews; the keys given_name, family_name and
     * custom:PMDCLicenseNo seed the first name, last name and licence fields.
     */
    HashMap userAttributes;

    private TextView titleView;
    private ImageView profileImage;

    private EditTextBoxView heightFeetField;
    private EditTextBoxView heightInchesField;

    private EditTextBoxView genderField;
    private EditTextBoxView bloodGroupField;
    private EditTextBoxView maritalStatusField;
    private EditTextBoxView weightField;

    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout dateOfBirthLayout;
    private TextInputLayout nicLayout;
    private TextInputLayout pmdcLayout;

    private LinearLayout bloodGroupWeightLayout;
    private LinearLayout heightLayout;

    private TextView noteView;


    public BasicInformationProfileView(ScreenHost screenHost) {
        super(screenHost);
    }

    /**
     * Returns null when the host is some other screen, so every click handler checks first and
     * silently does nothing in that case.
     */
    private BasicProfileFragment getHost() {
        if (host instanceof BasicProfileFragment) {
            return (BasicProfileFragment) host;
        }
        return null;
    }


    /**
     * Each empty field counts as absent, and null is returned only when both are empty so the
     * height can be sent as missing. Example: 5 ft 7 in gives 5 * 30.48 + 7 * 2.54 = 152.4 + 17.78
     * = 170.18 cm, and 6 ft with no inches gives 182.88. The field values come from the numeric
     * picker lists or from String.valueOf, so parseLong sees digits.
     */
    private Float computeHeightCm() {

        Long feetVal;
        if (heightFeetField.getValueForValidator().isEmpty()) {
            feetVal = null;
        } else {
            feetVal = Long.parseLong(heightFeetField.getValueForValidator());
        }

        Long inchesVal;
        if (heightInchesField.getValueForValidator().isEmpty()) {
            inchesVal = null;
        } else {
            inchesVal = Long.parseLong(heightInchesField.getValueForValidator());
        }

        if (feetVal == null && inchesVal == null) {
            return null;
        }

        float res = 0f;
        if (feetVal != null) {
            res += feetVal * 30.48f;
        }

        if (inchesVal != null) {
            res += inchesVal * 2.54f;
        }

        return res;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_basic_information_profile_fragment;
    }

    @Override
    protected void initViews() {
        // bindViews must run first because the other two steps use the fields it assigns;
        // visibility is set before populateProfile so the mode-specific fields are in place when
        // they are filled.
        bindViews();
        updateFieldVisibility();
        populateProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this form as the data source on every resume; it is skipped while there is no
        // parent activity.
        if (getParentActivity() != null) {
            getParentActivity().setBasicEditor(this);
        }
    }


    private void bindViews() {
        titleView = (TextView) findView(R.id.tvIntoTitle);
        profileImage = (ImageView) findView(R.id.ivProfilePic);

        heightFeetField = (EditTextBoxView) findView(R.id.etbHeightFeet);
        heightInchesField = (EditTextBoxView) findView(R.id.etbHeightInches);

        genderField = (EditTextBoxView) findView(R.id.etbGender);
        bloodGroupField = (EditTextBoxView) findView(R.id.etbBloodGroup);
        maritalStatusField = (EditTextBoxView) findView(R.id.etbMaritalStatus);
        weightField = (EditTextBoxView) findView(R.id.etbWeight);

        pmdcLayout = (TextInputLayout) findView(R.id.tilPMDCNo);
        firstNameLayout = (TextInputLayout) findView(R.id.tilFirstName);
        lastNameLayout = (TextInputLayout) findView(R.id.tilLastName);
        dateOfBirthLayout = (TextInputLayout) findView(R.id.tilDateOfBirth);

        bloodGroupWeightLayout = (LinearLayout) findView(R.id.llBloodGroupWeight);
        heightLayout = (LinearLayout) findView(R.id.llHeight);

        noteView = (TextView) findView(R.id.lblNoteCompanyPmdc);
        nicLayout = (TextInputLayout) findView(R.id.tilNIC);

        // An absent user map leaves the names and licence empty. In edit mode, populateProfile
        // later overwrites the names from the stored profile, and in doctor mode it also
        // overwrites the licence.
        userAttributes = SessionManager.getInstance().getUserData();
        if (userAttributes == null) return;
        firstNameLayout.getEditText().setText((CharSequence) userAttributes.get("given_name"));
        lastNameLayout.getEditText().setText((CharSequence) userAttributes.get("family_name"));
        pmdcLayout.getEditText().setText((CharSequence) userAttributes.get("custom:PMDCLicenseNo"));
    }


    @Override
    protected void setupListeners() {
        profileImage.setOnClickListener(this::onPhotoClick);

        maritalStatusField.setOnClickListener(this::onMaritalStatusClick);
        bloodGroupField.setOnClickListener(this::onBloodGroupClick);
        genderField.setOnClickListener(this::onGenderClick);

        dateOfBirthLayout.setOnClickListener(this::onDateOfBirthClick);

        // The feet choices are "0" to "15" and the inch choices are "0" to "11". The list dialog
        // returns an index, and the select handlers map it back through the same list, so index 7
        // becomes "7".
        ArrayList<String> feetArray = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            feetArray.add(String.valueOf(i));
        }

        ArrayList<String> inchesArray = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            inchesArray.add(String.valueOf(i));
        }

        heightFeetField.setOnClickListener(view -> showFeetPicker(feetArray, view));
        heightInchesField.setOnClickListener(view -> showInchesPicker(inchesArray, view));
    }

    private void onPhotoClick(View view) {
        if (getHost() != null) {
            // A non-null image tag means a photo exists: either "" for a stored remote photo or
            // the File from setPhoto. The host receives this as a has-photo flag.
            getHost().showPhotoOptions(profileImage.getTag() != null, view);
        }
    }

    private void onMaritalStatusClick(View view) {
        if (getHost() != null) {
            getHost().loadMaritalStatuses();
        }
    }

    private void onBloodGroupClick(View view) {
        if (getHost() != null) {
            getHost().loadBloodGroups();
        }
    }


    private void onGenderClick(View view) {
        if (getHost() != null) {
            getHost().loadGenders();
        }
    }

    private boolean isFormValid() {
        boolean isValid;
        // Each validator is evaluated before "&& isValid", so every check runs and shows its own
        // error even after an earlier one fails. Putting isValid first would short-circuit and
        // leave later errors unshown.
        isValid = ValidationUtils.validateRequired(firstNameLayout);
        isValid = ValidationUtils.validateRequired(lastNameLayout) && isValid;
        isValid = ValidationUtils.validateRequired(dateOfBirthLayout) && isValid;

        // Height is only required when the patient fields are shown
        isValid = (ValidationUtils.validateRequired(heightFeetField) || !loggedIn) && isValid;

        isValid = ValidationUtils.validateRequired(genderField) && isValid;
        isValid = ValidationUtils.validateRequired(genderField) && isValid;
        isValid = ValidationUtils.validateRequired(bloodGroupField) && isValid;
        isValid = ValidationUtils.validateRequired(maritalStatusField) && isValid;
        isValid = ValidationUtils.validateNic(nicLayout) && isValid;
        isValid = ValidationUtils.validateRequired(pmdcLayout) && isValid;
        isValid = ValidationUtils.validateMaxAge(weightField, 500) && isValid;

        return isValid;
    }

    private void onDateOfBirthClick(View view) {
        Calendar calendar = Calendar.getInstance();

        // The plain tag holds the chosen date as text, and it is set together with the keyed year,
        // month and day tags. The picker therefore reopens on the last chosen date, or on today
        // when nothing has been chosen.
        if (dateOfBirthLayout.getTag() != null) {
            calendar.set(Calendar.YEAR, (Integer) dateOfBirthLayout.getTag(R.string.year));
            calendar.set(Calendar.MONTH, (Integer) dateOfBirthLayout.getTag(R.string.month));
            calendar.set(Calendar.DAY_OF_MONTH, (Integer) dateOfBirthLayout.getTag(R.string.day));
        }


        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getActivity(),
                this::onDateSet,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        // Capping the picker at the current time stops a future date of birth from being selected.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Example: year 1990, monthOfYear 2 and day 5 give the tag "1990-3-5", because the picker's
     * month is 0-based. The lenient yyyy-MM-dd parse accepts single digits, and the date is shown
     * as "March 05, 1990" in an English locale. The text tag is what getDataMap sends. The keyed
     * tags keep the 0-based month for reopening the picker. On a ParseException the text tag has
     * already changed, but the display and the keyed tags have not.
     */
    private void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        try {
            dateOfBirthLayout.setTag(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .parse(dateOfBirthLayout.getTag().toString());

            dateOfBirthLayout.getEditText().setText(new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(date));

            dateOfBirthLayout.setTag(R.string.year, year);
            dateOfBirthLayout.setTag(R.string.month, monthOfYear);
            dateOfBirthLayout.setTag(R.string.day, dayOfMonth);

        } catch (ParseException e) {
            AppLogger.getInstance().logError(TAG, e.getMessage());
        }
    }


    private void showFeetPicker(ArrayList<String> items, View view) {
        // The dialog reports the tapped index, and onFeetSelected maps it back to its label.
        DialogHelper.showListDialog(getActivity(), items, R.string.feet, ind -> onFeetSelected(items, ind));
    }


    private void onFeetSelected(ArrayList<String> items, int ind) {
        heightFeetField.setValue(items.get(ind));
    }

    private void showInchesPicker(ArrayList<String> items, View view) {
        // Same pattern as the feet picker, using the 0 to 11 list.
        DialogHelper.showListDialog(getActivity(), items, R.string.inches, ind -> onInchesSelected(items, ind));
    }

    private void onInchesSelected(ArrayList<String> items, int ind) {
        heightInchesField.setValue(items.get(ind));
    }


    /**
     * Runs only in edit mode with a stored profile. The empty-string image tag marks a stored
     * remote photo, so onPhotoClick reports a photo and getDataMap sends no removal. When the date
     * of birth is null the method returns early, leaving gender, marital status and all
     * mode-specific fields unfilled.
     */
    private void populateProfile() {

        if (!isEditProfile()) return;

        ProfileData profile = AppPreferences.getProfile();

        if (profile == null) return;

        if (!TextUtils.isEmpty(profile.getProfileImage())) {
            profileImage.setTag("");
            profileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load(profile.getProfileImage()).transform(new CircleTransformation())
                    .placeholder(R.drawable.ic_placeholder).into(profileImage);
            profileImage.setBackground(null);
        }
        titleView.setVisibility(View.GONE);

        firstNameLayout.getEditText().setText(profile.getFirstName());
        lastNameLayout.getEditText().setText(profile.getLastName());
        Date dob = profile.getDateOfBirth();
        if (profile.getDateOfBirth() == null) return;
        Calendar cal = Calendar.getInstance();
        cal.setTime(dob);
        // Builds the same "year-month-day" text tag as onDateSet, adding 1 to Calendar's 0-based
        // month. The keyed tags below keep it 0-based.
        dateOfBirthLayout.setTag(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH));
        dateOfBirthLayout.getEditText().setText(new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(dob));

        dateOfBirthLayout.setTag(R.string.year, cal.get(Calendar.YEAR));
        dateOfBirthLayout.setTag(R.string.month, cal.get(Calendar.MONTH));
        dateOfBirthLayout.setTag(R.string.day, cal.get(Calendar.DAY_OF_MONTH));

        if (profile.getGender() != null) {
            genderField.setValue(profile.getGender().toString());
            genderField.setTag(profile.getGender());
        }

        if (profile.getMaritalStatus() != null) {
            maritalStatusField.setValue(profile.getMaritalStatus().toString());
            maritalStatusField.setTag(profile.getMaritalStatus());
        }

        // The stored profile is cast to PatientData in this mode and to DoctorData otherwise, so
        // its runtime type must match loggedIn or the cast throws ClassCastException.
        if (loggedIn) {

            PatientData patientData = (PatientData) profile;

            if (patientData.getBloodGroup() != null) {
                bloodGroupField.setValue(patientData.getBloodGroup().toString());
                bloodGroupField.setTag(patientData.getBloodGroup());
            }

            // Weight is shown as its whole-number form; when it is absent, null is passed to the
            // field.
            weightField.setValue(patientData.getWeight() != null ? String.valueOf(patientData.getWeightInt()) : null);

            if (patientData.getHeight() != null) {
                // Height is stored in centimetres. The leftover inches are the total inches minus the
                // whole feet expressed in inches.
                int feet = UnitConverter.centimetersToFeet(patientData.getHeight());
                int inches = UnitConverter.centimetersToInches(patientData.getHeight()) - UnitConverter.feetToInches(feet);
                heightFeetField.setValue(String.valueOf(feet));
                heightInchesField.setValue(String.valueOf(inches));
            }

            noteView.setText(getString(R.string.notes_employee_id_company_change));

            // A missing NIC is shown as an empty field.
            nicLayout.getEditText().setText(profile.getNic() != null ? profile.getNic() : "");
        } else {
            DoctorData doctorData = (DoctorData) profile;
            pmdcLayout.getEditText().setText(doctorData.getPmdcLicense());
            noteView.setText(getString(R.string.notes_pmdc_license_change));
            noteView.setVisibility(View.VISIBLE);
        }
    }

    private void updateFieldVisibility() {
        // A true loggedIn shows the patient fields and hides PMDC; false does the reverse.
        // noteView's visibility is set only in populateProfile's doctor branch.
        bloodGroupWeightLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        heightLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        pmdcLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);

        bloodGroupField.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        weightField.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        nicLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }


    /**
     * Called by the host once marital statuses are loaded. getDataMap later reads the chosen
     * LookupData's id from the field tag.
     */
    public void showMaritalStatuses(ArrayList<LookupData> statuses) {
        DialogHelper.showListDialog(getActivity(), statuses, R.string.marital_statuses, ind -> onMaritalStatusSelected(statuses, ind));
    }

    private void onMaritalStatusSelected(ArrayList<LookupData> statuses, int ind) {
        maritalStatusField.setValue(statuses.get(ind).toString());
        maritalStatusField.setTag(statuses.get(ind));
    }


    /**
     * Same flow as marital statuses; in patient mode, getDataMap sends null when no blood group
     * tag is set.
     */
    public void showBloodGroups(ArrayList<LookupData> bloodGroups) {
        DialogHelper.showListDialog(getActivity(), bloodGroups, R.string.blood_groups,
                ind -> onBloodGroupSelected(bloodGroups, ind));
    }

    private void onBloodGroupSelected(ArrayList<LookupData> bloodGroups, int ind) {
        bloodGroupField.setValue(bloodGroups.get(ind).toString());
        bloodGroupField.setTag(bloodGroups.get(ind));
    }

    /**
     * Same flow as marital statuses; getDataMap casts the gender tag and reads its id.
     */
    public void showGenders(ArrayList<LookupData> genders) {
        DialogHelper.showListDialog(getActivity(), genders, R.string.genders, ind -> onGenderSelected(genders, ind));
    }

    private void onGenderSelected(ArrayList<LookupData> genders, int ind) {
        genderField.setValue(genders.get(ind).toString());
        genderField.setTag(genders.get(ind));
    }

    public void setPhoto(File photo) {
        // The image cached for this file is cleared first, so a new photo written to the same path
        // is reloaded instead of the old one being shown.
        Picasso.get().invalidate(photo);
        Picasso.get().load(photo).transform(new CircleTransformation()).into(profileImage);
        profileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The File tag marks a local photo, and the parent activity receives the same file as its
        // output file.
        profileImage.setTag(photo);

        profileImage.setBackground(null);

        if (getParentActivity() != null) {
            getParentActivity().setOutputFile(photo);
        }
    }

    /**
     * Restores the camera placeholder and clears the tag to mean no photo. In edit mode with a
     * stored profile image, getDataMap then adds the "null" photo entry.
     */
    public void resetPhoto() {
        profileImage.setScaleType(ImageView.ScaleType.CENTER);
        profileImage.setImageResource(R.drawable.ic_camera_20);
        profileImage.setTag(null);
        profileImage.setBackgroundResource(R.drawable.s_oval_gray_transparent);

        if (getParentActivity() != null) {
            getParentActivity().setOutputFile(null);
        }
    }


    @Override
    public HashMap getDataMap() {
        HashMap<String, String> dataMap = null;

        if (isFormValid()) {
            if (loggedIn) {
                dataMap = ProfileData.createBasicInfoPatientMap(firstNameLayout.getValueForValidator(),
                        lastNameLayout.getValueForValidator(),
                        dateOfBirthLayout.getTag().toString(),
                        computeHeightCm(),
                        Long.valueOf(((LookupData) genderField.getTag()).getId().intValue()),
                        bloodGroupField.getTag() == null ? null :
                                Long.valueOf(((LookupData) bloodGroupField.getTag()).getId().intValue()),
                        Long.valueOf(((LookupData) maritalStatusField.getTag()).getId().intValue()),
                        weightField.getValueForValidator().isEmpty() ? null : Long.parseLong(weightField.getValueForValidator()),
                        nicLayout.getValueForValidator().isEmpty() ? null : nicLayout.getText(),
                        isEditProfile());

            } else {
                dataMap = ProfileData.createBasicInfoDoctorMap(firstNameLayout.getValueForValidator(),
                        lastNameLayout.getValueForValidator(),
                        dateOfBirthLayout.getTag().toString(),
                        (long) ((LookupData) genderField.getTag()).getId().intValue(),
                        (long) ((LookupData) maritalStatusField.getTag()).getId().intValue(),
                        pmdcLayout.getValueForValidator());
            }

            // The "null" photo entry is sent only when editing a profile that had a stored image
            // and the image tag has since been cleared by resetPhoto. AppPreferences.getProfile()
            // is assumed non-null here, as it was during populateProfile.
            if (isEditProfile() && AppPreferences.getProfile().getProfileImage() != null && profileImage.getTag() == null) {
                dataMap.put("photo", "null");
            }
        }
        return dataMap;
    }

}
