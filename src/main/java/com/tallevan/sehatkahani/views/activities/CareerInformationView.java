/*
 * Shows a doctor's career details as fixed rows: experience, specialities, hospitals,
 * qualifications, awards, work address and work phone. initViews reads the doctor from the
 * launching intent and swaps in the stored profile when the doctor is the signed-in user. It then
 * looks up the row views once and fills them. Only the experience row offers an edit button, and
 * only for the signed-in doctor. That button starts EditProfileActivity for a result, and
 * handleActivityResult reloads every row from the returned doctor.
 */
package com.tallevan.sehatkahani.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.tallevan.sehatkahani.activities.EditProfileActivity;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.List;

public class CareerInformationView extends BaseScreenView {
    //region Private Fields
    private static final int REQUEST_EDIT_CAREER = 29;

    /**
     * Replaced both in initViews and after a successful edit result; populateDetails always reads
     * from whichever object is current.
     */
    private DoctorData doctor;
    private View experienceRow;
    private View specialitiesRow;
    private View hospitalsRow;
    private View qualificationsRow;
    private View awardsRow;
    private View workAddressRow;
    private View workNumberRow;
    //endregion

    //region Constructor
    public CareerInformationView(ScreenHost host) {
        super(host);
    }
    //endregion

    //region Private Methods
    private String formatExperience(Integer experienceYears, Integer experienceMonths) {
        // Produces null only when both parts are missing, which the row shows as the na string.
        // Zero is not null, so years 0 with months 5 uses the combined s_year_s_month format.
        String formattedExperience;
        if(experienceYears == null && experienceMonths == null) {
            formattedExperience = null;
        } else if(experienceMonths == null) {
            // Months missing: for example, years 3 and months null uses the s_year format with 3
            // as its only argument.
            formattedExperience = String.format(getString(R.string.s_year), experienceYears);
        } else if(experienceYears == null) {
            formattedExperience = String.format(getString(R.string.s_month), experienceMonths);
        } else {
            formattedExperience = String.format(getString(R.string.s_year_s_month), experienceYears, experienceMonths);
        }
        return formattedExperience;
    }

    private void bindViews() {
        // Each row is a separate view with the same child ids, so the bind methods below look up
        // children inside the row they are given, not on the screen.
        experienceRow = findView(R.id.iExperience);
        specialitiesRow = findView(R.id.iSpecialities);
        hospitalsRow = findView(R.id.iHospitals);
        qualificationsRow = findView(R.id.iQualifications);
        awardsRow = findView(R.id.iAwards);
        workAddressRow = findView(R.id.iWorkAddress);
        workNumberRow = findView(R.id.iWorkNumber);
    }

    private void openEditProfile(View view) {
        // The edit-type extra tells EditProfileView to show the career editing fragment; the
        // request code lets handleActivityResult recognise the reply.
        Intent editProfileIntent = new Intent(getActivity(), EditProfileActivity.class);
        editProfileIntent.putExtra("extraProfileEditType", "extraProfileEditTypeCareer");
        if(getActivity() != null) {
            getActivity().startActivityForResult(editProfileIntent, REQUEST_EDIT_CAREER);
        }
    }
    
    private void populateDetails() {
        // The edit button appears only when the shown doctor's id equals the stored profile's id,
        // so other doctors' career details are read-only.
        bindEditableRow(experienceRow, R.drawable.ic_cd_experience, R.string.experience, formatExperience(doctor.getExperienceYears(), doctor.getExperienceMonths()), doctor.getId().equals(AppPreferences.getProfile().getId()));
        bindTagRow(specialitiesRow, R.drawable.ic_cd_specialities, R.string.specialities, doctor.getDoctorSpecialities());
        bindTagRow(hospitalsRow, R.drawable.ic_cd_hospital, R.string.hospital, doctor.getDoctorHospitals());
        bindTagRow(qualificationsRow, R.drawable.ic_cd_qualification, R.string.qualification, doctor.getDoctorQualifications());
        bindTagRow(awardsRow, R.drawable.ic_cd_awards, R.string.awards_and_achievements, doctor.getDoctorAwards());
        bindTextRow(workAddressRow, R.drawable.ic_cd_work_address, R.string.work_address, doctor.getWorkAddress());
        bindTextRow(workNumberRow, R.drawable.ic_cd_phone, R.string.work_phone, doctor.getWorkPhone());
    }

    private void bindTextRow(View detailRow, @DrawableRes int imageRes, @StringRes int titleRes, String text) {
        // The same as bindEditableRow with the edit button always hidden.
        bindEditableRow(detailRow, imageRes, titleRes, text, false);
    }


    private void bindEditableRow(View detailRow, @DrawableRes int imageRes, @StringRes int titleRes, String text, boolean showEdit) {
        ((ImageView) detailRow.findViewById(R.id.ivIcon)).setImageResource(imageRes);
        ((TextView) detailRow.findViewById(R.id.tvTitle)).setText(titleRes);
        ((TextView) detailRow.findViewById(R.id.tvValue)).setText(TextUtils.isEmpty(text) ? getString(R.string.na) : text);
        ImageView editButton = detailRow.findViewById(R.id.ivEditCareerDetail);
        // INVISIBLE rather than GONE keeps the button's space, so rows with and without the button
        // keep the same layout.
        editButton.setVisibility(showEdit ? View.VISIBLE : View.INVISIBLE);
        // The listener is cleared when the button is hidden, so a row reused for another doctor
        // cannot still open the editor.
        editButton.setOnClickListener(showEdit ? this::openEditProfile : null);
    }

    private void bindTagRow(View detailRow, @DrawableRes int imageRes, @StringRes int titleRes,  List<? extends LookupData> items) {
        ((ImageView) detailRow.findViewById(R.id.ivIcon)).setImageResource(imageRes);
        ((TextView) detailRow.findViewById(R.id.tvTitle)).setText(titleRes);

        TextView tvNa = detailRow.findViewById(R.id.tvNa);
        ViewGroup flexBox = detailRow.findViewById(R.id.flexBox);
        // A null list and an empty list are handled the same way: the na text is shown and the tag
        // container is hidden.
        if(items == null || items.size() == 0) {
            tvNa.setVisibility(View.VISIBLE);
            flexBox.setVisibility(View.GONE);
        } else {
            tvNa.setVisibility(View.GONE);
            flexBox.setVisibility(View.VISIBLE);
            // Clears earlier tags first, because the row is filled again after an edit result and
            // would otherwise show every tag twice.
            flexBox.removeAllViews();
            LayoutInflater tagsInflater = LayoutInflater.from(getActivity());
            for (LookupData s: items) {
                // Inflated with attachToRoot false so the container's layout params are used, then
                // added by hand; each tag's text comes from the item's toString.
                TextView tvTag = (TextView) tagsInflater.inflate(R.layout.tv_tag, flexBox, false);
                tvTag.setText(s.toString());
                flexBox.addView(tvTag);
            }
        }
    }

    //endregion

    //region Protected Methods
    @Override
    protected int getLayoutId() {
        return R.layout.activity_career_information;
    }

    @Override
    protected void initViews() {
        // Expects the extra to be present; a missing extra leaves doctor null and the getId call
        // below throws.
        doctor = getActivity().getIntent().getParcelableExtra("extraProfileData");
        ProfileData profile = AppPreferences.getProfile();
        // When the doctor is the signed-in user, the stored profile object is used instead and
        // must be a DoctorData, or the cast fails.
        if(doctor.getId().equals(profile.getId())) {
            doctor = (DoctorData) profile;
        }
        bindViews();
        populateDetails();
    }

    @Override
    protected void setupListeners() {

    }
    //endregion

    //region Public Methods
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // The result is used only when it matches this view's request code, was confirmed with
        // RESULT_OK and carries data; cancelled or empty results keep the current details.
        if(requestCode == REQUEST_EDIT_CAREER && resultCode == Activity.RESULT_OK && data != null) {
            doctor = data.getParcelableExtra("extraProfileData");
            populateDetails();
        }
    }
    //endregion
}
