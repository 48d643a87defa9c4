/*
 * Holds typed references to the vh_epharmacy_order_status layout: two dividers, two images and
 * three text views under a ConstraintLayout root. bind looks up the seven children in a fixed
 * order and aborts on the first gap. inflate builds the layout, optionally attaches it and
 * delegates to bind, so every instance has all seven fields non-null.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class EpharmacyOrderStatusBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Typed as plain View, so any widget class under divider10 satisfies bind; only its presence is
    * checked.
    */
   @NonNull
   public final View divider10;

   @NonNull
   public final View divider11;

   /**
    * Declared as AppCompatImageView, so the view under imageView22 must be that class or a
    * subclass, or the assignment in bind throws ClassCastException.
    */
   @NonNull
   public final AppCompatImageView imageView22;

   @NonNull
   public final AppCompatImageView imgOrderStatus;

   @NonNull
   public final TextView txtOrderStatus;

   @NonNull
   public final TextView txtOrderStatusDescription;

   @NonNull
   public final TextView txtOrderStatusTimestamp;

   private EpharmacyOrderStatusBinding(@NonNull ConstraintLayout rootView,
       @NonNull View divider10, @NonNull View divider11, @NonNull AppCompatImageView imageView22,
       @NonNull AppCompatImageView imgOrderStatus, @NonNull TextView txtOrderStatus,
       @NonNull TextView txtOrderStatusDescription, @NonNull TextView txtOrderStatusTimestamp) {
      this.rootView = rootView;
      this.divider10 = divider10;
      this.divider11 = divider11;
      this.imageView22 = imageView22;
      this.imgOrderStatus = imgOrderStatus;
      this.txtOrderStatus = txtOrderStatus;
      this.txtOrderStatusDescription = txtOrderStatusDescription;
      this.txtOrderStatusTimestamp = txtOrderStatusTimestamp;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static EpharmacyOrderStatusBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      missingId: {
        id = R.id.divider10;
        View divider10 = ViewBindings.findChildViewById(rootView, id);
        if (divider10 == null) {
          break missingId;
        }

        View divider11;
        // The assignment id = R.id.divider11 runs as a call argument, before the lookup, so a
        // missing divider11 is reported under its own name and not divider10's.
        if (((divider11 = ViewBindings.findChildViewById(rootView, id = R.id.divider11)) == null)) {
          break missingId;
        }

        id = R.id.imageView22;
        AppCompatImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
        if (imageView22 == null) {
          break missingId;
        }

        id = R.id.img_order_status;
        AppCompatImageView imgOrderStatus = ViewBindings.findChildViewById(rootView, id);
        if (imgOrderStatus == null) {
          break missingId;
        }

        id = R.id.txt_order_status;
        TextView txtOrderStatus = ViewBindings.findChildViewById(rootView, id);
        if (txtOrderStatus == null) {
          break missingId;
        }

        id = R.id.txt_order_status_description;
        TextView txtOrderStatusDescription = ViewBindings.findChildViewById(rootView, id);
        if (txtOrderStatusDescription == null) {
          break missingId;
        }

        id = R.id.txt_order_status_timestamp;
        TextView txtOrderStatusTimestamp = ViewBindings.findChildViewById(rootView, id);
        if (txtOrderStatusTimestamp == null) {
          break missingId;
        }

        // The root is cast rather than checked, so a root that is not a ConstraintLayout throws
        // ClassCastException after all the children have been found.
        return new EpharmacyOrderStatusBinding((ConstraintLayout) rootView, divider10, divider11,
            imageView22, imgOrderStatus, txtOrderStatus, txtOrderStatusDescription,
            txtOrderStatusTimestamp);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

   @NonNull
   public static EpharmacyOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false lets parent provide layout parameters without adding the
      // view. The addView below needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.vh_epharmacy_order_status, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }
}
