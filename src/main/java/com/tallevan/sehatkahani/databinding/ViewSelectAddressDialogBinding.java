/*
 * Binds the views of the view_select_address_dialog layout, all under a ConstraintLayout root: a
 * dismiss button, an add-address area, an address list with its progress bar, a title and two
 * images. inflate creates the layout and passes its root to bind, which resolves each child by id
 * in a fixed order. A binding is returned only when all eight children are found. The first absent
 * child stops the lookups, and its resource name goes into a NullPointerException. The fields
 * never change after construction.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class ViewSelectAddressDialogBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final AppCompatImageButton btnDismissDialog;

  public final ConstraintLayout constraintBtnAddAddress;

  /**
   * Filled in bind from the id constraintLayout3, so searching the layout for a matching name will
   * not find it.
   */
  public final ConstraintLayout addressDialogBody;

  /**
   * Filled in bind from the id imageView6, not from an id named after the field.
   */
  public final ImageView headerImage;

  public final ImageView imgAddressIcon;

  public final RecyclerView listAddress;

  public final ProgressBar progressAddresses;

  public final TextView txtAddressDialogTitle;

  private ViewSelectAddressDialogBinding(ConstraintLayout rootView,
      AppCompatImageButton btnDismissDialog,
      ConstraintLayout constraintBtnAddAddress,
      ConstraintLayout addressDialogBody, ImageView headerImage,
      ImageView imgAddressIcon, RecyclerView listAddress,
      ProgressBar progressAddresses, TextView txtAddressDialogTitle) {
    this.rootView = rootView;
    this.btnDismissDialog = btnDismissDialog;
    this.constraintBtnAddAddress = constraintBtnAddAddress;
    this.addressDialogBody = addressDialogBody;
    this.headerImage = headerImage;
    this.imgAddressIcon = imgAddressIcon;
    this.listAddress = listAddress;
    this.progressAddresses = progressAddresses;
    this.txtAddressDialogTitle = txtAddressDialogTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null. The view is added to parent before bind
   * runs, so a bind failure leaves it attached.
   */
  public static ViewSelectAddressDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_select_address_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewSelectAddressDialogBinding bind(View rootView) {
    // Each required child is looked up in turn; id holds the one that is missing on failure.
    int id;
    missingId: {
      id = R.id.btn_dismiss_dialog;
      AppCompatImageButton btnDismissDialog = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDismissDialog == null) {
        break missingId;
      }

      id = R.id.constraint_btn_add_address;
      ConstraintLayout constraintBtnAddAddress = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintBtnAddAddress == null) {
        break missingId;
      }

      // The lookup id and the field name differ here and for headerImage below, so changing either
      // layout id means editing this method.
      id = R.id.constraintLayout3;
      ConstraintLayout addressDialogBody = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressDialogBody == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.img_address_icon;
      ImageView imgAddressIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAddressIcon == null) {
        break missingId;
      }

      id = R.id.list_address;
      RecyclerView listAddress = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listAddress == null) {
        break missingId;
      }

      id = R.id.progress_addresses;
      ProgressBar progressAddresses = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressAddresses == null) {
        break missingId;
      }

      id = R.id.txt_address_dialog_title;
      TextView txtAddressDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAddressDialogTitle == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root that is not a
      // ConstraintLayout gives a ClassCastException, not the missing-view message.
      return new ViewSelectAddressDialogBinding((ConstraintLayout) rootView, btnDismissDialog,
          constraintBtnAddAddress, addressDialogBody, headerImage, imgAddressIcon, listAddress,
          progressAddresses, txtAddressDialogTitle);
    }
    // Example: with list_address absent, the lookups from btn_dismiss_dialog through
    // img_address_icon succeed, and the break leaves id at R.id.list_address. progress_addresses
    // and txt_address_dialog_title are never checked, so the message names list_address only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
