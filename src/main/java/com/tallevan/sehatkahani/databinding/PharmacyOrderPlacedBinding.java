/*
 * Holds typed references to the dialog_pharmacy_order_placed layout: one image, one button and two
 * text views under a ConstraintLayout root. inflate builds the tree and hands its root to bind.
 * bind checks the four children in field order and either returns a complete instance or throws
 * for the first gap.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class PharmacyOrderPlacedBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final AppCompatImageView appCompatImageView5;

   @NonNull
   public final Button btnBackToHome;

   @NonNull
   public final TextView textView10;

   @NonNull
   public final TextView textView21;

   private PharmacyOrderPlacedBinding(@NonNull ConstraintLayout rootView,
       @NonNull AppCompatImageView appCompatImageView5, @NonNull Button btnBackToHome,
       @NonNull TextView textView10, @NonNull TextView textView21) {
      this.rootView = rootView;
      this.appCompatImageView5 = appCompatImageView5;
      this.btnBackToHome = btnBackToHome;
      this.textView10 = textView10;
      this.textView21 = textView21;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static PharmacyOrderPlacedBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      missingId: {
        id = R.id.appCompatImageView5;
        AppCompatImageView appCompatImageView5 = ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView5 == null) {
          break missingId;
        }

        id = R.id.btn_back_to_home;
        Button btnBackToHome = ViewBindings.findChildViewById(rootView, id);
        if (btnBackToHome == null) {
          break missingId;
        }

        id = R.id.textView10;
        TextView textView10 = ViewBindings.findChildViewById(rootView, id);
        if (textView10 == null) {
          break missingId;
        }

        id = R.id.textView21;
        TextView textView21 = ViewBindings.findChildViewById(rootView, id);
        if (textView21 == null) {
          break missingId;
        }

        // Casting the root means a root that is not a ConstraintLayout throws ClassCastException
        // after all four lookups succeed.
        return new PharmacyOrderPlacedBinding((ConstraintLayout) rootView, appCompatImageView5,
            btnBackToHome, textView10, textView21);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

   @NonNull
   public static PharmacyOrderPlacedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching, so parent only contributes layout parameters. The addView
      // below does the attaching and needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_pharmacy_order_placed, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs on the inflated root, not parent, and after any addView, so a failure leaves the
      // view attached.
      return bind(root);
   }
}
