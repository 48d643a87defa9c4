/*
 * Gives typed access to the dialog_select_brand layout: a ConstraintLayout root holding a nested
 * ConstraintLayout, a close icon, a RecyclerView list, a ProgressBar and a title text. inflate
 * creates the views and delegates to bind. bind checks the five required children in a fixed
 * order, then wraps them in an instance or throws a NullPointerException naming the first missing
 * id.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class DialogSelectBrandBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the inflated view in bind, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found with findChildViewById below the root, so this is a separate inner layout, not rootView
   * itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final AppCompatImageView imgDialogClose;

  @NonNull
  public final RecyclerView listMedicines;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView3;

  private DialogSelectBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout4, @NonNull AppCompatImageView imgDialogClose,
      @NonNull RecyclerView listMedicines, @NonNull ProgressBar progressBar,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.constraintLayout4 = constraintLayout4;
    this.imgDialogClose = imgDialogClose;
    this.listMedicines = listMedicines;
    this.progressBar = progressBar;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the root of the layout is what reaches bind. A
    // true attachToParent with a null parent would fail at addView, so callers asking to attach
    // must pass a parent.
    View root = inflater.inflate(R.layout.dialog_select_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBrandBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by resource name.
    int id;
    // Lookups run in field order. The first null jumps past the return with id left at the missing
    // view's id.
    missingId: {
      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.img_dialog_close;
      AppCompatImageView imgDialogClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDialogClose == null) {
        break missingId;
      }

      id = R.id.list_medicines;
      // A view with this id that is not a RecyclerView fails on this cast with a
      // ClassCastException, not with the missing-view error.
      RecyclerView listMedicines = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listMedicines == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new DialogSelectBrandBinding((ConstraintLayout) rootView, constraintLayout4,
          imgDialogClose, listMedicines, progressBar, textView3);
    }
    // Example: if the list_medicines view is absent, the two earlier lookups succeed, id holds
    // R.id.list_medicines, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
