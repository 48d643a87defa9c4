/*
 * Wraps the address card layout in typed, final references to its views, so callers can reach its
 * buttons, texts and images without their own id lookups. inflate builds the view tree from
 * vh_address_item and hands it to bind, and bind can also wrap a tree the caller already holds.
 * bind resolves each required id in a fixed order and fails fast with a NullPointerException
 * naming the first id it could not find, so a binding either holds all eighteen views or is never
 * built. The root card is kept twice: once as rootView for getRoot and once as the public cardView
 * field.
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
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

public final class AddressItemBinding implements ViewBinding {
  /**
   * Same object as cardView, because bind casts the view it is given instead of searching for a
   * card by id.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ConstraintLayout constraintAddressDeleteConfimation;

  @NonNull
  public final ConstraintLayout constraintAddressDetails;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final AppCompatImageButton imgAddressDelete;

  @NonNull
  public final AppCompatImageButton imgAddressEdit;

  @NonNull
  public final ImageView imgAddressIcon;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * each one is stored once in a final field.
   */
  private AddressItemBinding(@NonNull MaterialCardView rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull ConstraintLayout constraintAddressDeleteConfimation,
      @NonNull ConstraintLayout constraintAddressDetails, @NonNull MaterialCardView cardView,
      @NonNull View divider, @NonNull Guideline guideline3, @NonNull ImageView imageView12,
      @NonNull ImageView imageView13, @NonNull ImageView imageView14,
      @NonNull AppCompatImageButton imgAddressDelete,
      @NonNull AppCompatImageButton imgAddressEdit, @NonNull ImageView imgAddressIcon,
      @NonNull TextView textView12, @NonNull TextView textView15, @NonNull TextView txtAddress,
      @NonNull TextView txtPhone, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.constraintAddressDeleteConfimation = constraintAddressDeleteConfimation;
    this.constraintAddressDetails = constraintAddressDetails;
    this.cardView = cardView;
    this.divider = divider;
    this.guideline3 = guideline3;
    this.imageView12 = imageView12;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imgAddressDelete = imgAddressDelete;
    this.imgAddressEdit = imgAddressEdit;
    this.imgAddressIcon = imgAddressIcon;
    this.textView12 = textView12;
    this.textView15 = textView15;
    this.txtAddress = txtAddress;
    this.txtPhone = txtPhone;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attach set to false and added afterwards, so a given parent still
   * supplies layout params while this method controls attaching. When attachToParent is true,
   * parent must be non-null, because parent.addView is called on it without a check.
   */
  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its resource id into id, so a break leaves id naming the view that
    // was not found. Only the first missing view in this order is reported, even when later ones
    // are missing too.
    missingId: {
      id = R.id.btn_no;
      // findChildViewById takes its result type from the assignment, so a view under this id that
      // is not a Button throws ClassCastException here instead of the missing-id message.
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.constraint_address_delete_confimation;
      ConstraintLayout constraintAddressDeleteConfimation = ViewBindings.findChildViewById(rootView, id);
      if (constraintAddressDeleteConfimation == null) {
        break missingId;
      }

      id = R.id.constraint_address_details;
      ConstraintLayout constraintAddressDetails = ViewBindings.findChildViewById(rootView, id);
      if (constraintAddressDetails == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView, or this cast throws ClassCastException. That
      // only happens after the four lookups above succeed, since a missing btn_no, btn_yes or
      // constraint layout breaks out first.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.img_address_delete;
      AppCompatImageButton imgAddressDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressDelete == null) {
        break missingId;
      }

      id = R.id.img_address_edit;
      AppCompatImageButton imgAddressEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressEdit == null) {
        break missingId;
      }

      id = R.id.img_address_icon;
      ImageView imgAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAddressIcon == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.txt_address;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_phone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all 17 lookups return non-null; rootView fills both the root and,
      // through cardView, the card field.
      return new AddressItemBinding((MaterialCardView) rootView, btnNo, btnYes,
          constraintAddressDeleteConfimation, constraintAddressDetails, cardView, divider,
          guideline3, imageView12, imageView13, imageView14, imgAddressDelete, imgAddressEdit,
          imgAddressIcon, textView12, textView15, txtAddress, txtPhone, txtTitle);
    }
    // Reached only through a break. getResourceName turns the stored int back into its
    // package:type/entry name, so a missing btn_yes gives a message ending in id/btn_yes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
