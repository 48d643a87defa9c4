/*
 * Holds typed references to the views of the bottom_sheet_medicine_update layout, so callers reach
 * them without repeated ID lookups. inflate builds the view tree and hands its root to bind. bind
 * finds each required child by ID, casts the root, and passes everything to the private
 * constructor. bind can also be called directly on a tree that is already inflated. The fields are
 * final and set once, so one instance stays tied to one view tree.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallevan.sehatkahani.components.Counter;
import com.sehatkahani.app.R;

public final class BottomSheetMedicineUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnUpdateMedicineDetails;

  @NonNull
  public final ConstraintLayout cardView;

  /**
   * This is the same object as rootView. bind casts the root itself rather than looking up a
   * child, so no ID check guards this field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Counter quantityCounter;

  @NonNull
  public final Spinner spinnerStripPack;

  @NonNull
  public final TextView txtMaxOrder;

  @NonNull
  public final TextView txtMinOrder;

  @NonNull
  public final TextView txtOriginalPrice;

  @NonNull
  public final TextView txtPrice;

  @NonNull
  public final TextView txtStripsInPackets;

  @NonNull
  public final TextView txtTabletsInStrip;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private BottomSheetMedicineUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnUpdateMedicineDetails, @NonNull ConstraintLayout cardView,
      @NonNull ConstraintLayout rootLayout, @NonNull View divider,
      @NonNull Counter quantityCounter, @NonNull Spinner spinnerStripPack,
      @NonNull TextView txtMaxOrder, @NonNull TextView txtMinOrder,
      @NonNull TextView txtOriginalPrice, @NonNull TextView txtPrice,
      @NonNull TextView txtStripsInPackets, @NonNull TextView txtTabletsInStrip) {
    this.rootView = rootView;
    this.btnUpdateMedicineDetails = btnUpdateMedicineDetails;
    this.cardView = cardView;
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.quantityCounter = quantityCounter;
    this.spinnerStripPack = spinnerStripPack;
    this.txtMaxOrder = txtMaxOrder;
    this.txtMinOrder = txtMinOrder;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtPrice = txtPrice;
    this.txtStripsInPackets = txtStripsInPackets;
    this.txtTabletsInStrip = txtTabletsInStrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top-level view the binding was built from; callers add or show this view, while
    // the public fields reach its children.
    return rootView;
  }

  @NonNull
  public static BottomSheetMedicineUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching. With true the inflater would return parent instead of the layout root, and bind
    // could not cast that. When attachToParent is true, parent must not be null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_medicine_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMedicineUpdateBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      // If this button is missing, id still holds R.id.btn_update_medicine_details when the break
      // fires, so the exception names it. The same holds for each later lookup, since id is
      // reassigned just before it.
      id = R.id.btn_update_medicine_details;
      AppCompatImageButton btnUpdateMedicineDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateMedicineDetails == null) {
        break missingId;
      }

      // The cardView field is filled from the child with ID cardView2, not from an ID matching the
      // field's name.
      id = R.id.cardView2;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cast throws ClassCastException at once if the root is not a ConstraintLayout, before
      // the remaining children are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.divider5;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.quantity_counter;
      Counter quantityCounter = ViewBindings.findChildViewById(rootView, id);
      if (quantityCounter == null) {
        break missingId;
      }

      id = R.id.spinner_medicine_strip_pack;
      Spinner spinnerStripPack = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStripPack == null) {
        break missingId;
      }

      id = R.id.txt_max_order;
      TextView txtMaxOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtMaxOrder == null) {
        break missingId;
      }

      id = R.id.txt_min_order;
      TextView txtMinOrder = ViewBindings.findChildViewById(rootView, id);
      if (txtMinOrder == null) {
        break missingId;
      }

      id = R.id.txt_original_price;
      TextView txtOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_strips_in_packets;
      TextView txtStripsInPackets = ViewBindings.findChildViewById(rootView, id);
      if (txtStripsInPackets == null) {
        break missingId;
      }

      id = R.id.txt_tablets_in_strip;
      TextView txtTabletsInStrip = ViewBindings.findChildViewById(rootView, id);
      if (txtTabletsInStrip == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root is cast again here for the
      // rootView field.
      return new BottomSheetMedicineUpdateBinding((ConstraintLayout) rootView,
          btnUpdateMedicineDetails, cardView, rootLayout, divider, quantityCounter,
          spinnerStripPack, txtMaxOrder, txtMinOrder, txtOriginalPrice, txtPrice, txtStripsInPackets,
          txtTabletsInStrip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // "package:type/entry" name, so a missing txt_price yields a message ending in id/txt_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
