/*
 * Gives typed access to the vh_medicine_horizontal layout, a CardView showing one medicine: its
 * image, title, formula, price, discounted price, a divider and an add-to-cart button. inflate
 * creates the views and passes the root to bind. bind finds each of the seven required children in
 * order and builds the instance, or throws naming the first id not found.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class VhMedicineHorizontalBinding implements ViewBinding {
  /**
   * bind casts the inflated root to CardView, so the layout root must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAddMedicineCart;

  /**
   * Filled from the id divider_medicine_price, so the field name and the layout id differ. Search
   * the layout for that id, not for "divider".
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imgMedicine;

  @NonNull
  public final TextView txtMedicineDiscountedPrice;

  @NonNull
  public final TextView txtMedicineFormula;

  @NonNull
  public final TextView txtMedicinePrice;

  @NonNull
  public final TextView txtMedicineTitle;

  private VhMedicineHorizontalBinding(@NonNull CardView rootView,
      @NonNull Button btnAddMedicineCart, @NonNull View divider,
      @NonNull AppCompatImageView imgMedicine, @NonNull TextView txtMedicineDiscountedPrice,
      @NonNull TextView txtMedicineFormula, @NonNull TextView txtMedicinePrice,
      @NonNull TextView txtMedicineTitle) {
    this.rootView = rootView;
    this.btnAddMedicineCart = btnAddMedicineCart;
    this.divider = divider;
    this.imgMedicine = imgMedicine;
    this.txtMedicineDiscountedPrice = txtMedicineDiscountedPrice;
    this.txtMedicineFormula = txtMedicineFormula;
    this.txtMedicinePrice = txtMedicinePrice;
    this.txtMedicineTitle = txtMedicineTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VhMedicineHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater itself; it is added to parent only when
    // attachToParent is true, and parent must then be non-null. Either way, bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.vh_medicine_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhMedicineHorizontalBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by resource name.
    int id;
    // The labeled block is left early on the first null, keeping that lookup's id for the error
    // message. Falling through to the return means every lookup succeeded.
    missingId: {
      id = R.id.btn_add_medicine_cart;
      Button btnAddMedicineCart = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddMedicineCart == null) {
        break missingId;
      }

      // Stored in the local named divider, which becomes the divider field.
      id = R.id.divider_medicine_price;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_medicine;
      // A view with this id that is not an AppCompatImageView fails on this cast, not with the
      // missing-view error.
      AppCompatImageView imgMedicine = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMedicine == null) {
        break missingId;
      }

      id = R.id.txt_medicine_discounted_price;
      TextView txtMedicineDiscountedPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMedicineDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.txt_medicine_formula;
      TextView txtMedicineFormula = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMedicineFormula == null) {
        break missingId;
      }

      id = R.id.txt_medicine_price;
      TextView txtMedicinePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMedicinePrice == null) {
        break missingId;
      }

      id = R.id.txt_medicine_title;
      TextView txtMedicineTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMedicineTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Four of them are TextViews, so swapping two
      // would still compile but wire the wrong text views.
      return new VhMedicineHorizontalBinding((CardView) rootView, btnAddMedicineCart, divider,
          imgMedicine, txtMedicineDiscountedPrice, txtMedicineFormula, txtMedicinePrice,
          txtMedicineTitle);
    }
    // Example: if only txt_medicine_price is absent, the first five lookups pass and the message
    // ends with the full name of txt_medicine_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
