/*
 * Inflates the vh_search_doctor_proto layout, or wraps a copy that is already inflated, and holds
 * its MaterialCardView root plus 18 child views as non-null public fields. The single inflate
 * overload hands the new root to bind. bind looks up each child by id in a fixed order and passes
 * all of them to the private constructor; if one is missing, the id of the first missing one names
 * the error. Several fields have names unlike their ids, so bind is the only place that records
 * which id feeds which field.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

public final class SearchDoctorProtoBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot returns the card itself and bind must cast the root to
   * that class.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button bookAppointmentButton;

  @NonNull
  public final Button consultButton;

  @NonNull
  public final AppCompatImageView shareButton;

  /**
   * Declared as plain View, so any view class found at R.id.divider18 binds without a class check.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView doctorProfileImage;

  @NonNull
  public final ImageView doctorStatusImage;

  @NonNull
  public final AppCompatImageView partnerImage;

  @NonNull
  public final AppCompatImageView favoriteIcon;

  @NonNull
  public final LinearLayoutCompat doctorPhotoLayout;

  @NonNull
  public final RecyclerView doctorSpecialitiesList;

  /**
   * Found under R.id.llRate and typed CardView, so the layout must place a CardView or a subclass
   * at that id or bind throws ClassCastException.
   */
  @NonNull
  public final CardView rateCard;

  @NonNull
  public final TextView doctorExperienceText;

  /**
   * doctorFeeText, doctorFeeMethodText and doctorNameText use the app's components.TextView, not
   * android.widget.TextView, so the views at their ids must be that class or a subclass.
   */
  @NonNull
  public final com.tallevan.sehatkahani.components.TextView doctorFeeText;

  @NonNull
  public final com.tallevan.sehatkahani.components.TextView doctorFeeMethodText;

  @NonNull
  public final com.tallevan.sehatkahani.components.TextView doctorNameText;

  @NonNull
  public final TextView doctorQualificationsText;

  @NonNull
  public final TextView doctorRatingsText;

  @NonNull
  public final TextView doctorStatusText;

  private SearchDoctorProtoBinding(@NonNull MaterialCardView rootView,
      @NonNull Button bookAppointmentButton, @NonNull Button consultButton,
      @NonNull AppCompatImageView shareButton, @NonNull View divider,
      @NonNull ImageView doctorProfileImage, @NonNull ImageView doctorStatusImage,
      @NonNull AppCompatImageView partnerImage, @NonNull AppCompatImageView favoriteIcon,
      @NonNull LinearLayoutCompat doctorPhotoLayout, @NonNull RecyclerView doctorSpecialitiesList,
      @NonNull CardView rateCard, @NonNull TextView doctorExperienceText,
      @NonNull com.tallevan.sehatkahani.components.TextView doctorFeeText,
      @NonNull com.tallevan.sehatkahani.components.TextView doctorFeeMethodText,
      @NonNull com.tallevan.sehatkahani.components.TextView doctorNameText,
      @NonNull TextView doctorQualificationsText,
      @NonNull TextView doctorRatingsText, @NonNull TextView doctorStatusText) {
    this.rootView = rootView;
    this.bookAppointmentButton = bookAppointmentButton;
    this.consultButton = consultButton;
    this.shareButton = shareButton;
    this.divider = divider;
    this.doctorProfileImage = doctorProfileImage;
    this.doctorStatusImage = doctorStatusImage;
    this.partnerImage = partnerImage;
    this.favoriteIcon = favoriteIcon;
    this.doctorPhotoLayout = doctorPhotoLayout;
    this.doctorSpecialitiesList = doctorSpecialitiesList;
    this.rateCard = rateCard;
    this.doctorExperienceText = doctorExperienceText;
    this.doctorFeeText = doctorFeeText;
    this.doctorFeeMethodText = doctorFeeMethodText;
    this.doctorNameText = doctorNameText;
    this.doctorQualificationsText = doctorQualificationsText;
    this.doctorRatingsText = doctorRatingsText;
    this.doctorStatusText = doctorStatusText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers must state whether to attach; passing true
   * needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static SearchDoctorProtoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the card root itself, which bind casts; the parent
    // still supplies LayoutParams for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.vh_search_doctor_proto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDoctorProtoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the first failing lookup, in the order written. For example, if
    // both ivFav and llRate are missing, the search stops at ivFav, so only ivFav is reported.
    missingId: {
      id = R.id.btn_book_appointment;
      Button bookAppointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (bookAppointmentButton == null) {
        break missingId;
      }

      id = R.id.btn_consult;
      Button consultButton = ViewBindings.findChildViewById(rootView, id);
      if (consultButton == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.divider18;
      // Plain View needs no narrowing, so this lookup can fail only because the id is absent,
      // never because of the view's class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_doctor_profile;
      ImageView doctorProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (doctorProfileImage == null) {
        break missingId;
      }

      id = R.id.img_doctor_status;
      ImageView doctorStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (doctorStatusImage == null) {
        break missingId;
      }

      id = R.id.img_telenor_gp;
      AppCompatImageView partnerImage = ViewBindings.findChildViewById(rootView, id);
      if (partnerImage == null) {
        break missingId;
      }

      id = R.id.ivFav;
      AppCompatImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.linear_doctor_photo;
      LinearLayoutCompat doctorPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (doctorPhotoLayout == null) {
        break missingId;
      }

      id = R.id.list_doctor_specialities;
      RecyclerView doctorSpecialitiesList = ViewBindings.findChildViewById(rootView, id);
      if (doctorSpecialitiesList == null) {
        break missingId;
      }

      id = R.id.llRate;
      CardView rateCard = ViewBindings.findChildViewById(rootView, id);
      if (rateCard == null) {
        break missingId;
      }

      id = R.id.txt_doctor_experience;
      TextView doctorExperienceText = ViewBindings.findChildViewById(rootView, id);
      if (doctorExperienceText == null) {
        break missingId;
      }

      id = R.id.txt_doctor_fee;
      // The generic return of findChildViewById is cast at this assignment, so a plain android
      // TextView at this id throws ClassCastException here instead of yielding null.
      com.tallevan.sehatkahani.components.TextView doctorFeeText =
          ViewBindings.findChildViewById(rootView, id);
      if (doctorFeeText == null) {
        break missingId;
      }

      id = R.id.txt_doctor_fee_method;
      com.tallevan.sehatkahani.components.TextView doctorFeeMethodText =
          ViewBindings.findChildViewById(rootView, id);
      if (doctorFeeMethodText == null) {
        break missingId;
      }

      id = R.id.txt_doctor_name;
      com.tallevan.sehatkahani.components.TextView doctorNameText =
          ViewBindings.findChildViewById(rootView, id);
      if (doctorNameText == null) {
        break missingId;
      }

      id = R.id.txt_doctor_qualifications;
      TextView doctorQualificationsText = ViewBindings.findChildViewById(rootView, id);
      if (doctorQualificationsText == null) {
        break missingId;
      }

      id = R.id.txt_doctor_ratings;
      TextView doctorRatingsText = ViewBindings.findChildViewById(rootView, id);
      if (doctorRatingsText == null) {
        break missingId;
      }

      id = R.id.txt_doctor_status;
      TextView doctorStatusText = ViewBindings.findChildViewById(rootView, id);
      if (doctorStatusText == null) {
        break missingId;
      }

      // Reached only when all 18 lookups found a view; the cast throws ClassCastException if the
      // view passed to bind is not a MaterialCardView.
      return new SearchDoctorProtoBinding((MaterialCardView) rootView, bookAppointmentButton,
          consultButton, shareButton, divider, doctorProfileImage, doctorStatusImage,
          partnerImage, favoriteIcon, doctorPhotoLayout, doctorSpecialitiesList, rateCard,
          doctorExperienceText, doctorFeeText, doctorFeeMethodText, doctorNameText,
          doctorQualificationsText, doctorRatingsText, doctorStatusText);
    }
    // getResourceName turns the failing id into its package:id/name form, so a missing llRate
    // gives a message ending in id/llRate; an id these resources don't know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means no caller can hold a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
