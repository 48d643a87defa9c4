/*
 * Holds typed references to the four required children of the dialog_epharmacy_only_karachi layout
 * and to its ConstraintLayout root. inflate builds the layout and passes its root to bind. bind
 * checks btn_close, imageView5, textView16 and textView17 in that order and stops at the first one
 * absent, so a returned instance never holds null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class EpharmacyOnlyKarachiBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button btnClose;

   @NonNull
   public final ImageView imageView5;

   @NonNull
   public final TextView textView16;

   @NonNull
   public final TextView textView17;

   private EpharmacyOnlyKarachiBinding(@NonNull ConstraintLayout rootView,
       @NonNull Button btnClose, @NonNull ImageView imageView5, @NonNull TextView textView16,
       @NonNull TextView textView17) {
      this.rootView = rootView;
      this.btnClose = btnClose;
      this.imageView5 = imageView5;
      this.textView16 = textView16;
      this.textView17 = textView17;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static EpharmacyOnlyKarachiBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      missingId: {
        id = R.id.btn_close;
        Button btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
          break missingId;
        }

        id = R.id.imageView5;
        ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
        if (imageView5 == null) {
          break missingId;
        }

        id = R.id.textView16;
        TextView textView16 = ViewBindings.findChildViewById(rootView, id);
        if (textView16 == null) {
          break missingId;
        }

        id = R.id.textView17;
        TextView textView17 = ViewBindings.findChildViewById(rootView, id);
        if (textView17 == null) {
          break missingId;
        }

        // The root itself is cast, so bind also throws a ClassCastException when the root is not a
        // ConstraintLayout.
        return new EpharmacyOnlyKarachiBinding((ConstraintLayout) rootView, btnClose, imageView5,
            textView16, textView17);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

   @NonNull
   public static EpharmacyOnlyKarachiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false here, so parent only supplies layout parameters. The addView below
      // does the attaching and needs a non-null parent whenever attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_epharmacy_only_karachi, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // Because bind runs after addView, a failed bind leaves the inflated tree attached to
      // parent.
      return bind(root);
   }
}
