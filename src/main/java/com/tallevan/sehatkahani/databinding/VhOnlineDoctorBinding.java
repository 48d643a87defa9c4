/*
 * Gives typed access to the vh_online_doctor layout, a MaterialCardView root with a consult
 * button, profile name, experience, specialty texts, a profile image and a RippleBackground around
 * it. Two different TextView types are used: the project's components.TextView for experience2 and
 * tvProfileName2, and android.widget.TextView for experienceLabel2 and tvMedicalSpecaility2.
 * inflate creates the views and calls bind. bind checks the seven children in order and returns an
 * instance or throws naming the first missing id.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.TextView;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;
import com.skyfishjy.library.RippleBackground;

public final class VhOnlineDoctorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The Button here is the project's components.Button, imported in place of
   * android.widget.Button. The layout must use that class for the cast in bind to succeed.
   */
  @NonNull
  public final Button btnConsultMe2;

  @NonNull
  public final TextView experience2;

  /**
   * Written fully qualified because the simple name TextView refers to the project's
   * components.TextView in this file.
   */
  @NonNull
  public final android.widget.TextView experienceLabel2;

  /**
   * Filled from the id imageuserp, so the field name and layout id differ.
   */
  @NonNull
  public final RippleBackground imageUserProfile;

  @NonNull
  public final AppCompatImageView ivProfilePic2;

  @NonNull
  public final TextView tvProfileName2;

  @NonNull
  public final android.widget.TextView tvMedicalSpecaility2;

  private VhOnlineDoctorBinding(@NonNull MaterialCardView rootView, @NonNull Button btnConsultMe2,
      @NonNull TextView experience2, @NonNull android.widget.TextView experienceLabel2,
      @NonNull RippleBackground imageUserProfile, @NonNull AppCompatImageView ivProfilePic2,
      @NonNull TextView tvProfileName2, @NonNull android.widget.TextView tvMedicalSpecaility2) {
    this.rootView = rootView;
    this.btnConsultMe2 = btnConsultMe2;
    this.experience2 = experience2;
    this.experienceLabel2 = experienceLabel2;
    this.imageUserProfile = imageUserProfile;
    this.ivProfilePic2 = ivProfilePic2;
    this.tvProfileName2 = tvProfileName2;
    this.tvMedicalSpecaility2 = tvMedicalSpecaility2;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VhOnlineDoctorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the layout root, not parent, is returned. The manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_online_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhOnlineDoctorBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by resource name.
    int id;
    // The first null lookup breaks out with id still set to that lookup's id. A complete pass
    // reaches the return.
    missingId: {
      id = R.id.btnConsultMe2;
      Button btnConsultMe2 = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConsultMe2 == null) {
        break missingId;
      }

      id = R.id.experience2;
      TextView experience2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (experience2 == null) {
        break missingId;
      }

      // The ids here are looked up as written (experiencelabel2, imageuserp,
      // tvmedicalspecaility2), and their spelling differs from the field names they fill.
      id = R.id.experiencelabel2;
      // Cast to the platform TextView, not the project class used for experience2 just above.
      android.widget.TextView experienceLabel2 = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (experienceLabel2 == null) {
        break missingId;
      }

      id = R.id.imageuserp;
      RippleBackground imageUserProfile = (RippleBackground) ViewBindings.findChildViewById(rootView, id);
      if (imageUserProfile == null) {
        break missingId;
      }

      id = R.id.ivProfilePic2;
      AppCompatImageView ivProfilePic2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic2 == null) {
        break missingId;
      }

      id = R.id.tvProfileName2;
      TextView tvProfileName2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName2 == null) {
        break missingId;
      }

      id = R.id.tvmedicalspecaility2;
      android.widget.TextView tvMedicalSpecaility2 = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalSpecaility2 == null) {
        break missingId;
      }

      return new VhOnlineDoctorBinding((MaterialCardView) rootView, btnConsultMe2, experience2,
          experienceLabel2, imageUserProfile, ivProfilePic2, tvProfileName2, tvMedicalSpecaility2);
    }
    // Example: if ivProfilePic2 is missing, the first four lookups pass, id is R.id.ivProfilePic2,
    // and that full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
