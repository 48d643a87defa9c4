/*
 * Gives typed access to the views of the view_patient_medical_history layout: a GifImageView, a
 * ConstraintLayout, an ExpandableListView, a TextView and a plain View, plus the root under a
 * second name. inflate builds the tree unattached, attaches it if asked and calls bind. bind
 * checks five child IDs in order, takes the root as rootLayout, and builds the holder only when
 * all five are present.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class ViewPatientMedicalHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView gifImageView3;

  @NonNull
  public final ConstraintLayout linearEmpty;

  @NonNull
  public final ExpandableListView listMedicalHistory;

  /**
   * Same object as rootView. The root element carries this ID, which findChildViewById cannot find
   * because it searches only below the root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView txtHistoryNotFound;

  /**
   * Typed as plain View, so bind accepts any view class under this ID and no cast can fail for it.
   */
  @NonNull
  public final View view2;

  private ViewPatientMedicalHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView gifImageView3, @NonNull ConstraintLayout linearEmpty,
      @NonNull ExpandableListView listMedicalHistory, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView txtHistoryNotFound, @NonNull View view2) {
    this.rootView = rootView;
    this.gifImageView3 = gifImageView3;
    this.linearEmpty = linearEmpty;
    this.listMedicalHistory = listMedicalHistory;
    this.rootLayout = rootLayout;
    this.txtHistoryNotFound = txtHistoryNotFound;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPatientMedicalHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPatientMedicalHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only supplies layout params. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_patient_medical_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPatientMedicalHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.gifImageView3;
      GifImageView gifImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView3 == null) {
        break missingId;
      }

      id = R.id.linear_empty;
      ConstraintLayout linearEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearEmpty == null) {
        break missingId;
      }

      id = R.id.list_medical_history;
      ExpandableListView listMedicalHistory = ViewBindings.findChildViewById(rootView, id);
      if (listMedicalHistory == null) {
        break missingId;
      }

      // No search and no id update happen here. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast, before txt_history_not_found and view2 are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.txt_history_not_found;
      TextView txtHistoryNotFound = ViewBindings.findChildViewById(rootView, id);
      if (txtHistoryNotFound == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // All five lookups succeeded; rootView is passed both as the private root and as rootLayout.
      return new ViewPatientMedicalHistoryBinding((ConstraintLayout) rootView, gifImageView3,
          linearEmpty, listMedicalHistory, rootLayout, txtHistoryNotFound, view2);
    }
    // Example: if only view2 is absent, id is R.id.view2 and the message ends in id/view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
