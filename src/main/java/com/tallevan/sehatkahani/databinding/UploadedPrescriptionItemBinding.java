/*
 * Binds the three child views of one uploaded_prescription_item row, a delete button, a file name
 * and an image, under a ConstraintLayout root. inflate builds the row and hands it to bind. bind
 * looks up each child by id and returns the binding only if all of them are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class UploadedPrescriptionItemBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final AppCompatImageView btnDeletePrescription;

  public final TextView prescriptionFileName;

  public final AppCompatImageView prescriptionImage;

  private UploadedPrescriptionItemBinding(ConstraintLayout rootView,
      AppCompatImageView btnDeletePrescription,
      TextView prescriptionFileName, AppCompatImageView prescriptionImage) {
    this.rootView = rootView;
    this.btnDeletePrescription = btnDeletePrescription;
    this.prescriptionFileName = prescriptionFileName;
    this.prescriptionImage = prescriptionImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers must always say whether to attach.
   * Inflating with attachToRoot false keeps the returned view the row itself rather than parent.
   */
  public static UploadedPrescriptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uploaded_prescription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UploadedPrescriptionItemBinding bind(View rootView) {
    // Each required child is looked up in turn; id holds the one that is missing on failure.
    int id;
    missingId: {
      // The layout ids carry a 2 suffix that the field names drop, so btnDeletePrescription is
      // found by btn_delete_prescription2. Renaming these ids in the layout means changing the
      // lookups here too.
      id = R.id.btn_delete_prescription2;
      AppCompatImageView btnDeletePrescription = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePrescription == null) {
        break missingId;
      }

      id = R.id.prescription_file_name2;
      TextView prescriptionFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prescriptionFileName == null) {
        break missingId;
      }

      id = R.id.prescription_image2;
      AppCompatImageView prescriptionImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (prescriptionImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three children are found, so a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new UploadedPrescriptionItemBinding((ConstraintLayout) rootView, btnDeletePrescription,
          prescriptionFileName, prescriptionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
