/*
 * Shows a doctor's career details as labelled rows: experience, tag lists for specialities,
 * expertise, hospitals, qualifications and awards, and plain rows for work address and phone. The
 * doctor comes from the host when the host is a CareerInformationFragment, and otherwise from the
 * activity intent's extraProfileData extra. Only the experience row can show an edit button, and
 * only when the stored profile's id equals the doctor's. Tapping it starts EditProfileActivity for
 * a result, and handleActivityResult then reads the doctor from the returned extra and rebinds
 * every row.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.tallevan.sehatkahani.activities.EditProfileActivity;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.fragments.CareerInformationFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.List;

public class CareerInformationView extends BaseScreenView {
    /**
     * populateViews reads this field, so it must be non-null with a non-null id before any rows
     * are bound.
     */
    public DoctorData doctor;
    private View experienceRow;
    private View specialitiesRow;
    private View expertiseRow;
    private View hospitalsRow;
    private View qualificationsRow;
    private View awardsRow;
    private View workAddressRow;
    private View workPhoneRow;

    public CareerInformationView(ScreenHost host) {
        super(host);
    }

    /**
     * Returns null when both parts are missing, which bindEditableRow turns into the NA text. For
     * example, years 3 with months null uses only s_year, and both present fill s_year_s_month
     * with years first, then months.
     */
    private String formatExperience(Integer years, Integer months) {
        if (years == null && months == null) {
            return null;
        }


        if (months == null) {
            return String.format(getString(R.string.s_year), years);

        }
        if (years == null) {
            return String.format(getString(R.string.s_month), months);

        }
        return String.format(getString(R.string.s_year_s_month), years, months);
    }

    private void bindViews() {
        experienceRow = findView(R.id.iExperience);
        specialitiesRow = findView(R.id.iSpecialities);
        expertiseRow = findView(R.id.iExpertise);
        hospitalsRow = findView(R.id.iHospitals);
        qualificationsRow = findView(R.id.iQualifications);
        awardsRow = findView(R.id.iAwards);
        workAddressRow = findView(R.id.iWorkAddress);
        workPhoneRow = findView(R.id.iWorkNumber);
    }

    /**
     * Uses request code 29, the same code handleActivityResult checks, and tags the intent with
     * extraProfileEditType set to extraProfileEditTypeCareer.
     */
    private void onEditCareerClicked (View view) {
        Intent startEditProfileActivity = new Intent(getActivity(), EditProfileActivity.class);
        startEditProfileActivity.putExtra("extraProfileEditType", "extraProfileEditTypeCareer");
        if (getActivity() != null)
            getActivity().startActivityForResult(startEditProfileActivity, 29);
    }

    private void bindSimpleRow(View row, @DrawableRes int iconRes, @StringRes int titleRes, String value) {
        bindEditableRow(row, iconRes, titleRes, value, false);
    }

    /**
     * A null or empty value shows the NA string. When the row is not editable, the edit button
     * becomes INVISIBLE, so it keeps its space in the layout, and its click listener is cleared.
     */
    private void bindEditableRow(View row, @DrawableRes int iconRes, @StringRes int titleRes, String value, boolean canEdit) {
        ((ImageView) row.findViewById(R.id.ivIcon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(titleRes);
        ((TextView) row.findViewById(R.id.tvValue)).setText(TextUtils.isEmpty(value)
                ? getString(R.string.na)
                : value);
        ImageView editButton = (ImageView) row.findViewById(R.id.ivEditCareerDetail);
        editButton.setVisibility(canEdit
                ? View.VISIBLE
                : View.INVISIBLE);
        editButton.setOnClickListener(canEdit 
                ? this::onEditCareerClicked
                : null);
    }
    
    /**
     * Each element is cast to LookupData and shown through its toString. The container is emptied
     * before refilling so that rebinding does not duplicate tags. Tags are inflated without
     * attaching to the container and then added one by one.
     */
    private void bindTagRow(View row, @DrawableRes int iconRes, @StringRes int titleRes, List tags) {
        ((ImageView) row.findViewById(R.id.ivIcon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.tvTitle)).setText(titleRes);
        TextView naView = (TextView) row.findViewById(R.id.tvNa);
        ViewGroup container = (ViewGroup) row.findViewById(R.id.flexBox);
        
        // A null or empty list shows the NA label in place of the tag container.
        if (tags == null || tags.size() == 0) {
            naView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            return;
        }


        naView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        for(LookupData doctorSpeciality : (List<LookupData>) tags){
            TextView tagView = (TextView) layoutInflater.inflate(R.layout.tv_tag, container, false);
            tagView.setText(doctorSpeciality.toString());
            container.addView(tagView);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_career_information;
    }

    /**
     * Resolves the doctor before binding and populating the rows. The stored-profile swap below
     * happens after the rows are filled, so the swapped-in profile only shows when populateViews
     * runs again.
     */
    @Override
    protected void initViews() {
        if(host instanceof CareerInformationFragment) {
            doctor = (DoctorData) ((CareerInformationFragment) host).getProfileData();
        }else{
            doctor = getActivity().getIntent().getParcelableExtra("extraProfileData");        
        }
        bindViews();
        populateViews();
        ProfileData user = AppPreferences.getProfile();
        if (user == null)
            return;
        // When the doctor is the signed-in user, the stored profile replaces it and is cast to
        // DoctorData.
        if (doctor.getId().equals(user.getId())) {
            doctor = (DoctorData) user;
        }
    }

    /**
     * The experience row is editable only when a stored profile exists and its id equals the
     * doctor's; the other rows never show an edit button.
     */
    public void populateViews() {
        if (AppPreferences.getProfile() == null) {
            bindEditableRow(experienceRow, R.drawable.ic_cd_experience, R.string.experience, formatExperience(doctor.getExperienceYears(), doctor.getExperienceMonths()), false);
        } else {
            bindEditableRow(experienceRow, R.drawable.ic_cd_experience, R.string.experience, formatExperience(doctor.getExperienceYears(), doctor.getExperienceMonths()), doctor.getId().equals(AppPreferences.getProfile().getId()));
        }
        bindTagRow(specialitiesRow, R.drawable.ic_cd_specialities, R.string.specialities, doctor.getDoctorSpecialities());
        bindTagRow(expertiseRow, R.drawable.ic_cd_specialities, R.string.expertise, doctor.getAreaOfExpertise());
        bindTagRow(hospitalsRow, R.drawable.ic_cd_hospital, R.string.hospital, doctor.getDoctorHospitals());
        bindTagRow(qualificationsRow, R.drawable.ic_cd_qualification, R.string.qualification, doctor.getDoctorQualifications());
        bindTagRow(awardsRow, R.drawable.ic_cd_awards, R.string.awards_and_achievements, doctor.getDoctorAwards());
        bindSimpleRow(workAddressRow, R.drawable.ic_cd_work_address, R.string.work_address, doctor.getWorkAddress());
        bindSimpleRow(workPhoneRow, R.drawable.ic_cd_phone, R.string.work_phone, "02100000000");
    }

    @Override
    protected void setupListeners() {

    }
    /**
     * Only request 29 with RESULT_OK and non-null data reloads the doctor; any other result goes
     * only to the superclass.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 29 && resultCode == Activity.RESULT_OK && data != null) {
            doctor = data.getParcelableExtra("extraProfileData");
            populateViews();
        }
    }
}
