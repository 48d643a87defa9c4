/*
 * Holds typed references to the views of the vh_epharmacy_medicine layout, whose root is a
 * ConstraintLayout. Callers either call inflate, which builds the layout and passes its root to
 * bind, or call bind on a view tree they already have. bind resolves each child id in a fixed
 * order and either returns a fully populated instance or throws, so no instance ever holds a null
 * field. The fields are final and set once by the private constructor, so an instance reflects the
 * tree as it was when bound.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class EpharmacyMedicineBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button btnAddMedicineCart;

   @NonNull
   public final CardView cardItem;

   @NonNull
   public final View dividerMedicinePrice;

   @NonNull
   public final AppCompatImageView imgMedicine;

   @NonNull
   public final ImageView imgRemoveItem;

   @NonNull
   public final ImageView imgUpdateItem;

   @NonNull
   public final ConstraintLayout layoutMedicineDetails;

   @NonNull
   public final View layoutMedicineType;

   @NonNull
   public final TextView txtMedicineCompany;

   @NonNull
   public final TextView txtMedicineDiscountedPrice;

   @NonNull
   public final TextView txtMedicinePrice;

   @NonNull
   public final TextView txtMedicineQuantity;

   @NonNull
   public final TextView txtMedicineTitle;

   @NonNull
   public final TextView txtMedicineType;

   @NonNull
   public final TextView txtPrescriptionRequiredMedicine;

   @NonNull
   public final TextView txtPriceOrderLevel;

   /**
    * Private, so instances come only from bind, which has already checked every argument for null.
    */
   private EpharmacyMedicineBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAddMedicineCart,
         @NonNull CardView cardItem, @NonNull View dividerMedicinePrice,
         @NonNull AppCompatImageView imgMedicine, @NonNull ImageView imgRemoveItem,
         @NonNull ImageView imgUpdateItem, @NonNull ConstraintLayout layoutMedicineDetails,
         @NonNull View layoutMedicineType, @NonNull TextView txtMedicineCompany,
         @NonNull TextView txtMedicineDiscountedPrice, @NonNull TextView txtMedicinePrice,
         @NonNull TextView txtMedicineQuantity, @NonNull TextView txtMedicineTitle,
         @NonNull TextView txtMedicineType, @NonNull TextView txtPrescriptionRequiredMedicine,
         @NonNull TextView txtPriceOrderLevel) {
      this.rootView = rootView;
      this.btnAddMedicineCart = btnAddMedicineCart;
      this.cardItem = cardItem;
      this.dividerMedicinePrice = dividerMedicinePrice;
      this.imgMedicine = imgMedicine;
      this.imgRemoveItem = imgRemoveItem;
      this.imgUpdateItem = imgUpdateItem;
      this.layoutMedicineDetails = layoutMedicineDetails;
      this.layoutMedicineType = layoutMedicineType;
      this.txtMedicineCompany = txtMedicineCompany;
      this.txtMedicineDiscountedPrice = txtMedicineDiscountedPrice;
      this.txtMedicinePrice = txtMedicinePrice;
      this.txtMedicineQuantity = txtMedicineQuantity;
      this.txtMedicineTitle = txtMedicineTitle;
      this.txtMedicineType = txtMedicineType;
      this.txtPrescriptionRequiredMedicine = txtPrescriptionRequiredMedicine;
      this.txtPriceOrderLevel = txtPriceOrderLevel;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static EpharmacyMedicineBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      // Any break leaves this block and skips the return, so reaching the lines after it means one
      // lookup failed and id holds that view's resource id.
      missingId: {
        id = R.id.btn_add_medicine_cart;
        Button btnAddMedicineCart = ViewBindings.findChildViewById(rootView, id);
        if (btnAddMedicineCart == null) {
          break missingId;
        }

        id = R.id.card_item;
        CardView cardItem = ViewBindings.findChildViewById(rootView, id);
        if (cardItem == null) {
          break missingId;
        }

        id = R.id.divider_medicine_price;
        View dividerMedicinePrice = ViewBindings.findChildViewById(rootView, id);
        if (dividerMedicinePrice == null) {
          break missingId;
        }

        id = R.id.img_medicine;
        AppCompatImageView imgMedicine = ViewBindings.findChildViewById(rootView, id);
        if (imgMedicine == null) {
          break missingId;
        }

        id = R.id.img_remove_item;
        ImageView imgRemoveItem = ViewBindings.findChildViewById(rootView, id);
        if (imgRemoveItem == null) {
          break missingId;
        }

        id = R.id.img_update_item;
        ImageView imgUpdateItem = ViewBindings.findChildViewById(rootView, id);
        if (imgUpdateItem == null) {
          break missingId;
        }

        id = R.id.layout_medicine_details;
        ConstraintLayout layoutMedicineDetails = ViewBindings.findChildViewById(rootView, id);
        if (layoutMedicineDetails == null) {
          break missingId;
        }

        id = R.id.layout_medicine_type;
        View layoutMedicineType = ViewBindings.findChildViewById(rootView, id);
        if (layoutMedicineType == null) {
          break missingId;
        }

        id = R.id.txt_medicine_company;
        TextView txtMedicineCompany = ViewBindings.findChildViewById(rootView, id);
        if (txtMedicineCompany == null) {
          break missingId;
        }

        id = R.id.txt_medicine_discounted_price;
        TextView txtMedicineDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
        if (txtMedicineDiscountedPrice == null) {
          break missingId;
        }

        id = R.id.txt_medicine_price;
        TextView txtMedicinePrice = ViewBindings.findChildViewById(rootView, id);
        if (txtMedicinePrice == null) {
          break missingId;
        }

        id = R.id.txt_medicine_quantity;
        TextView txtMedicineQuantity = ViewBindings.findChildViewById(rootView, id);
        if (txtMedicineQuantity == null) {
          break missingId;
        }

        id = R.id.txt_medicine_title;
        TextView txtMedicineTitle = ViewBindings.findChildViewById(rootView, id);
        if (txtMedicineTitle == null) {
          break missingId;
        }

        id = R.id.txt_medicine_type;
        TextView txtMedicineType = ViewBindings.findChildViewById(rootView, id);
        if (txtMedicineType == null) {
          break missingId;
        }

        id = R.id.txt_prescription_required_medicine;
        TextView txtPrescriptionRequiredMedicine = ViewBindings.findChildViewById(rootView, id);
        if (txtPrescriptionRequiredMedicine == null) {
          break missingId;
        }

        id = R.id.txt_price_order_level;
        TextView txtPriceOrderLevel = ViewBindings.findChildViewById(rootView, id);
        if (txtPriceOrderLevel == null) {
          break missingId;
        }

        // The root is cast, not looked up, so a root that is not a ConstraintLayout makes bind
        // throw a ClassCastException even when every child is found.
        return new EpharmacyMedicineBinding((ConstraintLayout) rootView, btnAddMedicineCart,
            cardItem, dividerMedicinePrice, imgMedicine, imgRemoveItem, imgUpdateItem,
            layoutMedicineDetails, layoutMedicineType, txtMedicineCompany,
            txtMedicineDiscountedPrice, txtMedicinePrice, txtMedicineQuantity, txtMedicineTitle,
            txtMedicineType, txtPrescriptionRequiredMedicine, txtPriceOrderLevel);
      }
      // getResourceName returns the package:type/entry form, so for the card lookup the name ends
      // in id/card_item.
      String missingId = rootView.getResources().getResourceName(id);
      // Nothing is returned on this path, so a caller that catches the exception gets no partial
      // binding.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

   @NonNull
   public static EpharmacyMedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.vh_epharmacy_medicine, parent, false);
      if (attachToParent) {
        // The view is attached before bind runs, so if bind throws, the inflated tree is already a
        // child of parent.
        parent.addView(root);
      }
      // bind receives the inflated layout's own root, not parent, so the lookups stay inside this
      // item.
      return bind(root);
   }
}
