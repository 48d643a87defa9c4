/*
 * Fills the read-only patient profile screen from getPatientProfile(). initSpecificViews finds the
 * patient-only views, and bindSpecificListeners sets their visibility and contact text, then calls
 * bindPatientData to fill the info boxes for blood group, age, gender, marital status, weight and
 * height. Each box is a child layout holding an icon, a title and a value, all filled by bindBox.
 * With no profile the shown fields get "---", and with a profile any null value shows the NA
 * string.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.entities.models.LookupData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.utils.UnitConverter;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class PatientProfileView extends BaseProfileFragment {
  private TextView emailView;
  private TextView cnicView;
  private ImageView shareButton;
  private TextView emergencyTitleView, emergencyPhoneView;

  public PatientProfileView(ScreenHost host) {
    super(host);
  }

  @Override
  protected void initSpecificViews() {
    emailView = (TextView) findView(R.id.tvProfileEmail);
    cnicView = (TextView) findView(R.id.tvCNIC);
    shareButton = (ImageView) findView(R.id.sharebtn);
    emergencyTitleView = (TextView) findView(R.id.tvTitleEmergencyPhoneNumber);
    emergencyPhoneView = (TextView) findView(R.id.tvEmergencyPhoneNumber);
    Log.d("--afterWords", " called");
  }

  @Override
  protected void bindSpecificListeners() {
    // INVISIBLE hides the share button but keeps its space in the layout.
    shareButton.setVisibility(View.INVISIBLE);
    emailView.setVisibility(View.VISIBLE);
    cnicView.setVisibility(View.VISIBLE);
    emergencyTitleView.setVisibility(View.VISIBLE);
    emergencyPhoneView.setVisibility(View.VISIBLE);

    PatientData data = getPatientProfile();
    if (data != null) {
      // The view's tag supplies the label text in front of the value; for example a tag of "CNIC:"
      // and no NIC gives "CNIC: ---".
      cnicView.setText(
          String.format(
              "%s %s", cnicView.getTag(), (data.getNic() != null) ? data.getNic() : "---"));
      emailView.setText(data.getEmail());
      Log.d("--Updated", data.getPhone() + " --Emergency " + data.getEmergencyPhone());
      emergencyPhoneView.setText(data.getEmergencyPhone());

    } else {
      cnicView.setText(String.format("%s %s", cnicView.getTag(), "---"));
      emailView.setText("---");
      emergencyPhoneView.setText("---");
    }

    bindPatientData();
  }

  /**
   * When there is no profile, the gender and height boxes are left as the layout defines them.
   */
  private void bindPatientData() {
    PatientData data = getPatientProfile();
    if (data == null) {
      bindBox(findView(R.id.iBloodGroup), R.drawable.ic_blood_group, R.string.blood_group, "---");
      bindBox(findView(R.id.iAge), R.drawable.ic_age, R.string.age, "---");
      bindBox(
          findView(R.id.iMaritalStatus),
          R.drawable.ic_marital_status,
          R.string.marital_status,
          "---");
      bindBox(findView(R.id.iWeight), R.drawable.ic_weight, R.string.weight, "---");
    } else {
      bindLookupBox(
          findView(R.id.iBloodGroup),
          R.drawable.ic_blood_group,
          R.string.blood_group,
          data.getBloodGroup());
      bindBox(findView(R.id.iAge), R.drawable.ic_age, R.string.age, data.getAgeFormat());
      bindLookupBox(
          findView(R.id.iGender),
          getGenderIcon((data.getGender() == null) ? "" : data.getGender().toString()),
          R.string.gender,
          data.getGender());
      LookupData maritalStatus = (data.getMaritalStatus() == null) ? null : data.getMaritalStatus();
      bindLookupBox(
          findView(R.id.iMaritalStatus),
          R.drawable.ic_marital_status,
          R.string.marital_status,
          maritalStatus);
      // The weight is formatted through the d_kg string; a null weight is passed on as null and
      // shown as NA by bindBox.
      bindBox(
          findView(R.id.iWeight),
          R.drawable.ic_weight,
          R.string.weight,
          (data.getWeightInt() != null)
              ? String.format(getString(R.string.d_kg), data.getWeightInt())
              : null);
      if (data.getHeight() != null) {
        // The height in centimetres is split into whole feet and the inches left over. For
        // example, if the converter gives 5 ft and 68 in and 5 ft converts to 60 in, the box shows
        // 5'8.
        int feet = UnitConverter.centimetersToFeet(data.getHeight());
        int inches =
            UnitConverter.centimetersToInches(data.getHeight()) - UnitConverter.feetToInches(feet);
        bindBox(findView(R.id.iHeight), R.drawable.ic_height, R.string.height, feet+"'"+inches);
      } else {
        bindBox(
            findView(R.id.iHeight), R.drawable.ic_height, R.string.height, getString(R.string.na));
      }
    }
  }

  private void bindLookupBox(
      View v,
      @DrawableRes int iconResId,
      @StringRes int titleResId,
      @Nullable LookupData lookupData) {
    bindBox(v, iconResId, titleResId, (lookupData == null) ? null : lookupData.toString());
  }

  /**
   * A null box view is skipped, so layouts that lack a given box still bind. A null value shows
   * the NA string.
   */
  private void bindBox(
      View v, @DrawableRes int iconResId, @StringRes int titleResId, @Nullable String value) {
    if (v != null) {
      ImageView iconView = v.findViewById(R.id.ivBoxIcon);
      TextView titleView = v.findViewById(R.id.tvBoxTitle);
      TextView valueView = v.findViewById(R.id.tvBoxValue);

      iconView.setImageResource(iconResId);
      titleView.setText(titleResId);
      valueView.setText((value == null) ? getString(R.string.na) : value);
    }
  }

  /**
   * Matching is exact and case-sensitive; anything other than "Male" or "Female", including "" and
   * null, gets the generic icon.
   */
  private int getGenderIcon(String gender) {
    if (gender != null) {
      if (gender.equals("Male")) {
        return R.drawable.ic_gender_male_16;
      } else if (gender.equals("Female")) {
        return R.drawable.ic_gender_female_16;
      }
    }

    return R.drawable.ic_gender_other_16;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.view_view_profile_patient_fragment;
  }

  @Override
  protected void setupListeners() {}
}
