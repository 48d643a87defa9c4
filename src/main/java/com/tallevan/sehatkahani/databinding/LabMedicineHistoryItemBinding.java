/*
 * Holds typed references to the vh_lab_medicine_history_item layout, whose root is a FrameLayout
 * rather than the ConstraintLayout used by the other bindings here. bind checks two buttons, two
 * images and five text views in field order and refuses to build an instance if any is absent.
 * inflate builds the layout, attaches it on request and delegates to bind, so each instance
 * carries nine non-null child references plus the root.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class LabMedicineHistoryItemBinding implements ViewBinding {
   /**
    * Typed FrameLayout, so getRoot hands callers a FrameLayout without a further cast.
    */
   @NonNull
   private final FrameLayout rootView;

   /**
    * Declared as Button, so a view of another class under btn_test_detail makes bind fail with
    * ClassCastException.
    */
   @NonNull
   public final Button btnTestDetail;

   @NonNull
   public final Button btnTestUpdate;

   @NonNull
   public final ImageView ivLabLogo;

   @NonNull
   public final ImageView ivTestStatus;

   @NonNull
   public final TextView tvTestDate;

   @NonNull
   public final TextView tvTestName;

   @NonNull
   public final TextView tvTestStatus;

   @NonNull
   public final TextView txtLabelFirst;

   @NonNull
   public final TextView txtLabelSecond;

   private LabMedicineHistoryItemBinding(@NonNull FrameLayout rootView,
       @NonNull Button btnTestDetail, @NonNull Button btnTestUpdate, @NonNull ImageView ivLabLogo,
       @NonNull ImageView ivTestStatus, @NonNull TextView tvTestDate,
       @NonNull TextView tvTestName, @NonNull TextView tvTestStatus,
       @NonNull TextView txtLabelFirst, @NonNull TextView txtLabelSecond) {
      this.rootView = rootView;
      this.btnTestDetail = btnTestDetail;
      this.btnTestUpdate = btnTestUpdate;
      this.ivLabLogo = ivLabLogo;
      this.ivTestStatus = ivTestStatus;
      this.tvTestDate = tvTestDate;
      this.tvTestName = tvTestName;
      this.tvTestStatus = tvTestStatus;
      this.txtLabelFirst = txtLabelFirst;
      this.txtLabelSecond = txtLabelSecond;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static LabMedicineHistoryItemBinding bind(@NonNull View rootView) {
      // Every child view is required; the first missing one is reported by its resource name.
      int id;
      missingId: {
        id = R.id.btn_test_detail;
        Button btnTestDetail = ViewBindings.findChildViewById(rootView, id);
        if (btnTestDetail == null) {
          break missingId;
        }

        id = R.id.btn_test_update;
        Button btnTestUpdate = ViewBindings.findChildViewById(rootView, id);
        if (btnTestUpdate == null) {
          break missingId;
        }

        id = R.id.iv_lab_logo;
        ImageView ivLabLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivLabLogo == null) {
          break missingId;
        }

        id = R.id.iv_test_status;
        ImageView ivTestStatus = ViewBindings.findChildViewById(rootView, id);
        if (ivTestStatus == null) {
          break missingId;
        }

        id = R.id.tv_test_date;
        TextView tvTestDate = ViewBindings.findChildViewById(rootView, id);
        if (tvTestDate == null) {
          break missingId;
        }

        id = R.id.tv_test_name;
        TextView tvTestName = ViewBindings.findChildViewById(rootView, id);
        if (tvTestName == null) {
          break missingId;
        }

        id = R.id.tv_test_status;
        TextView tvTestStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvTestStatus == null) {
          break missingId;
        }

        id = R.id.txt_label_first;
        TextView txtLabelFirst = ViewBindings.findChildViewById(rootView, id);
        if (txtLabelFirst == null) {
          break missingId;
        }

        id = R.id.txt_label_second;
        TextView txtLabelSecond = ViewBindings.findChildViewById(rootView, id);
        if (txtLabelSecond == null) {
          break missingId;
        }

        // The cast to FrameLayout means a root of any other class raises ClassCastException even
        // when all nine children exist.
        return new LabMedicineHistoryItemBinding((FrameLayout) rootView, btnTestDetail,
            btnTestUpdate, ivLabLogo, ivTestStatus, tvTestDate, tvTestName, tvTestStatus,
            txtLabelFirst, txtLabelSecond);
      }
      // This line is reached only through a break, so id always holds the failing lookup's id when
      // getResourceName runs.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

   @NonNull
   public static LabMedicineHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the inflater uses parent only for layout parameters. A null
      // parent is allowed when attachToParent is false.
      View root = inflater.inflate(R.layout.vh_lab_medicine_history_item, parent, false);
      if (attachToParent) {
        // Attaching happens before bind, so a bind failure leaves the new view inside parent.
        parent.addView(root);
      }
      return bind(root);
   }
}
