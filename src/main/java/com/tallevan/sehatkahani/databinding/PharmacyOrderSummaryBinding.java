/*
 * Holds typed references to the component_pharmacy_order_summary views after they are inflated
 * directly into a parent supplied by the caller. inflate adds the layout's content to parent and
 * then binds parent itself, so the stored root is that parent and getRoot returns it. bind looks
 * up fourteen children in field order and fails on the first one absent. The root is kept as a
 * plain View and never cast.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class PharmacyOrderSummaryBinding implements ViewBinding {
   @NonNull
   private final View rootView;

   /**
    * Found by id below the root; getRoot does not return this view.
    */
   @NonNull
   public final ConstraintLayout constraintSummary;

   @NonNull
   public final View divider7;

   /**
    * Declared as ProgressBar, so the view under progress_bar must be that class or a subclass, or
    * bind throws ClassCastException.
    */
   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final TextView textView29;

   @NonNull
   public final TextView textView35;

   @NonNull
   public final TextView textView5;

   @NonNull
   public final TextView txtDeliveryCharges;

   @NonNull
   public final TextView txtDeliveryChargesLabel;

   @NonNull
   public final TextView txtDiscount;

   @NonNull
   public final TextView txtDiscountLabel;

   @NonNull
   public final TextView txtGstCharges;

   @NonNull
   public final TextView txtGstChargesLabel;

   @NonNull
   public final TextView txtSubtotal;

   @NonNull
   public final TextView txtTotalToPay;

   private PharmacyOrderSummaryBinding(@NonNull View rootView,
         @NonNull ConstraintLayout constraintSummary, @NonNull View divider7,
         @NonNull ProgressBar progressBar, @NonNull TextView textView29,
         @NonNull TextView textView35, @NonNull TextView textView5,
         @NonNull TextView txtDeliveryCharges, @NonNull TextView txtDeliveryChargesLabel,
         @NonNull TextView txtDiscount, @NonNull TextView txtDiscountLabel,
         @NonNull TextView txtGstCharges, @NonNull TextView txtGstChargesLabel,
         @NonNull TextView txtSubtotal, @NonNull TextView txtTotalToPay) {
      this.rootView = rootView;
      this.constraintSummary = constraintSummary;
      this.divider7 = divider7;
      this.progressBar = progressBar;
      this.textView29 = textView29;
      this.textView35 = textView35;
      this.textView5 = textView5;
      this.txtDeliveryCharges = txtDeliveryCharges;
      this.txtDeliveryChargesLabel = txtDeliveryChargesLabel;
      this.txtDiscount = txtDiscount;
      this.txtDiscountLabel = txtDiscountLabel;
      this.txtGstCharges = txtGstCharges;
      this.txtGstChargesLabel = txtGstChargesLabel;
      this.txtSubtotal = txtSubtotal;
      this.txtTotalToPay = txtTotalToPay;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }

   @NonNull
   public static PharmacyOrderSummaryBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      missingId: {
        id = R.id.constraint_summary;
        ConstraintLayout constraintSummary = ViewBindings.findChildViewById(rootView, id);
        if (constraintSummary == null) {
          break missingId;
        }

        View divider7;
        // id is assigned inside the call argument, before the lookup, so a missing divider7 is
        // still reported under its own name.
        if (((divider7 = ViewBindings.findChildViewById(rootView, id = R.id.divider7)) == null)) {
          break missingId;
        }

        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        id = R.id.textView29;
        TextView textView29 = ViewBindings.findChildViewById(rootView, id);
        if (textView29 == null) {
          break missingId;
        }

        id = R.id.textView35;
        TextView textView35 = ViewBindings.findChildViewById(rootView, id);
        if (textView35 == null) {
          break missingId;
        }

        id = R.id.textView5;
        TextView textView5 = ViewBindings.findChildViewById(rootView, id);
        if (textView5 == null) {
          break missingId;
        }

        id = R.id.txt_delivery_charges;
        TextView txtDeliveryCharges = ViewBindings.findChildViewById(rootView, id);
        if (txtDeliveryCharges == null) {
          break missingId;
        }

        id = R.id.txt_delivery_charges_label;
        TextView txtDeliveryChargesLabel = ViewBindings.findChildViewById(rootView, id);
        if (txtDeliveryChargesLabel == null) {
          break missingId;
        }

        id = R.id.txt_discount;
        TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
        if (txtDiscount == null) {
          break missingId;
        }

        id = R.id.txt_discount_label;
        TextView txtDiscountLabel = ViewBindings.findChildViewById(rootView, id);
        if (txtDiscountLabel == null) {
          break missingId;
        }

        id = R.id.txt_gst_charges;
        TextView txtGstCharges = ViewBindings.findChildViewById(rootView, id);
        if (txtGstCharges == null) {
          break missingId;
        }

        id = R.id.txt_gst_charges_label;
        TextView txtGstChargesLabel = ViewBindings.findChildViewById(rootView, id);
        if (txtGstChargesLabel == null) {
          break missingId;
        }

        id = R.id.txt_subtotal;
        TextView txtSubtotal = ViewBindings.findChildViewById(rootView, id);
        if (txtSubtotal == null) {
          break missingId;
        }

        id = R.id.txt_total_to_pay;
        TextView txtTotalToPay = ViewBindings.findChildViewById(rootView, id);
        if (txtTotalToPay == null) {
          break missingId;
        }

        // rootView is passed through without a cast, so any View is accepted as root once all
        // fourteen children are found.
        return new PharmacyOrderSummaryBinding(rootView, constraintSummary, divider7, progressBar,
            textView29, textView35, textView5, txtDeliveryCharges, txtDeliveryChargesLabel,
            txtDiscount, txtDiscountLabel, txtGstCharges, txtGstChargesLabel, txtSubtotal,
            txtTotalToPay);
      }
      // Reached only through a break, so id names the first of the fourteen lookups that returned
      // null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

   @NonNull
   public static PharmacyOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so there is no attach
    // flag, and the views are already inside parent when bind runs.
    inflater.inflate(R.layout.component_pharmacy_order_summary, parent);
    // Binding parent rather than a layout root keeps getRoot equal to the parent that now holds
    // these views. If bind throws, those views stay in parent.
    return bind(parent);
   }
}
