/*
 * Wraps the vh_progress_circular layout as its ConstraintLayout root plus one ProgressBar, which
 * bind finds under R.id.progressBar4 and exposes as progressBar.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class ProgressCircularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressCircularBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers must state whether to attach; passing true
   * needs a non-null parent.
   */
  @NonNull
  public static ProgressCircularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_progress_circular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCircularBinding bind(@NonNull View rootView) {
    // With only one view there is no labelled block: the null check and the error message both use
    // R.id.progressBar4 directly.
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar4);
    if (progressBar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.progressBar4);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the view passed to bind to be a ConstraintLayout.
    return new ProgressCircularBinding((ConstraintLayout) rootView, progressBar);
  }
}
