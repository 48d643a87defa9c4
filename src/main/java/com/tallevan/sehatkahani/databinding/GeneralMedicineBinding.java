/*
 * Holds typed references to the nine required children of the vh_general_medicine layout beneath a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind. bind resolves
 * appCompatImageView first and txt_general_medicine_type last, stopping at the first absent view
 * and throwing with its resource name. Because the constructor is private and only bind calls it,
 * every field of an instance is non-null and fixed for the instance's lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class GeneralMedicineBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final AppCompatImageView appCompatImageView;

   /**
    * Declared as Button, so the view under btn_general_medicine_select_brand must be a Button or a
    * subclass. Otherwise bind throws ClassCastException rather than the missing-view exception.
    */
   @NonNull
   public final Button btnGeneralMedicineSelectBrand;

   @NonNull
   public final CardView cardQuickOrder;

   @NonNull
   public final AppCompatImageView imgDeleteMedicineGeneral;

   @NonNull
   public final View layoutMedicineType;

   /**
    * Held as plain View although its id is progressBar3, so bind accepts any widget class there,
    * and ProgressBar methods are reachable only after a cast by the caller.
    */
   @NonNull
   public final View progressBar3;

   @NonNull
   public final TextView txtGeneralMedicinePackage;

   @NonNull
   public final TextView txtGeneralMedicineTitle;

   @NonNull
   public final TextView txtGeneralMedicineType;

   private GeneralMedicineBinding(@NonNull ConstraintLayout rootView,
       @NonNull AppCompatImageView appCompatImageView,
       @NonNull Button btnGeneralMedicineSelectBrand, @NonNull CardView cardQuickOrder,
       @NonNull AppCompatImageView imgDeleteMedicineGeneral, @NonNull View layoutMedicineType,
       @NonNull View progressBar3, @NonNull TextView txtGeneralMedicinePackage,
       @NonNull TextView txtGeneralMedicineTitle, @NonNull TextView txtGeneralMedicineType) {
      this.rootView = rootView;
      this.appCompatImageView = appCompatImageView;
      this.btnGeneralMedicineSelectBrand = btnGeneralMedicineSelectBrand;
      this.cardQuickOrder = cardQuickOrder;
      this.imgDeleteMedicineGeneral = imgDeleteMedicineGeneral;
      this.layoutMedicineType = layoutMedicineType;
      this.progressBar3 = progressBar3;
      this.txtGeneralMedicinePackage = txtGeneralMedicinePackage;
      this.txtGeneralMedicineTitle = txtGeneralMedicineTitle;
      this.txtGeneralMedicineType = txtGeneralMedicineType;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static GeneralMedicineBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      missingId: {
        id = R.id.appCompatImageView;
        AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView == null) {
          break missingId;
        }

        id = R.id.btn_general_medicine_select_brand;
        Button btnGeneralMedicineSelectBrand = ViewBindings.findChildViewById(rootView, id);
        if (btnGeneralMedicineSelectBrand == null) {
          break missingId;
        }

        id = R.id.card_quick_order;
        CardView cardQuickOrder = ViewBindings.findChildViewById(rootView, id);
        if (cardQuickOrder == null) {
          break missingId;
        }

        id = R.id.img_delete_medicine_general;
        AppCompatImageView imgDeleteMedicineGeneral = ViewBindings.findChildViewById(rootView, id);
        if (imgDeleteMedicineGeneral == null) {
          break missingId;
        }

        id = R.id.layout_medicine_type;
        View layoutMedicineType = ViewBindings.findChildViewById(rootView, id);
        if (layoutMedicineType == null) {
          break missingId;
        }

        id = R.id.progressBar3;
        View progressBar3 = ViewBindings.findChildViewById(rootView, id);
        if (progressBar3 == null) {
          break missingId;
        }

        id = R.id.txt_general_medicine_package;
        TextView txtGeneralMedicinePackage = ViewBindings.findChildViewById(rootView, id);
        if (txtGeneralMedicinePackage == null) {
          break missingId;
        }

        id = R.id.txt_general_medicine_title;
        TextView txtGeneralMedicineTitle = ViewBindings.findChildViewById(rootView, id);
        if (txtGeneralMedicineTitle == null) {
          break missingId;
        }

        id = R.id.txt_general_medicine_type;
        TextView txtGeneralMedicineType = ViewBindings.findChildViewById(rootView, id);
        if (txtGeneralMedicineType == null) {
          break missingId;
        }

        // The root is cast to ConstraintLayout here, so a root of another type fails with
        // ClassCastException only after all nine children are found.
        return new GeneralMedicineBinding((ConstraintLayout) rootView, appCompatImageView,
            btnGeneralMedicineSelectBrand, cardQuickOrder, imgDeleteMedicineGeneral,
            layoutMedicineType, progressBar3, txtGeneralMedicinePackage, txtGeneralMedicineTitle,
            txtGeneralMedicineType);
      }
      // The message uses getResourceName, which gives the package:type/entry form, so it ends in
      // id/ followed by the failing entry name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

   @NonNull
   public static GeneralMedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so parent, which may be null, only informs the layout parameters.
      // Attaching is left to the addView below.
      View root = inflater.inflate(R.layout.vh_general_medicine, parent, false);
      if (attachToParent) {
        // parent must be non-null on this path. The view is attached before bind runs, so a bind
        // failure leaves it inside parent.
        parent.addView(root);
      }
      return bind(root);
   }
}
