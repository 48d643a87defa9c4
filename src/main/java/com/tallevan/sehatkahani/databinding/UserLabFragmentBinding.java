/*
 * Binds the view_user_lab_fragment layout, a ConstraintLayout root with a SwipeRefreshLayout, a
 * RecyclerView and a TextView. bind finds these by ID and stores them in final fields. The
 * one-argument inflate forwards to the three-argument form with no parent; that form inflates the
 * tree and calls bind.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class UserLabFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvUserLab;

  @NonNull
  public final TextView txtEmptyText;

  private UserLabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvUserLab,
      @NonNull TextView txtEmptyText) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rvUserLab = rvUserLab;
    this.txtEmptyText = txtEmptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind to cast. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_user_lab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLabFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing ends in an exception naming its ID.
    int id;
    missingId: {
      // The swipeRefresh field is filled from the child with ID pull_to_refresh, not from an ID
      // matching the field's name.
      id = R.id.pull_to_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rv_user_lab;
      RecyclerView rvUserLab = ViewBindings.findChildViewById(rootView, id);
      if (rvUserLab == null) {
        break missingId;
      }

      id = R.id.txt_empty_text;
      TextView txtEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyText == null) {
        break missingId;
      }

      // All three children were found; the root cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new UserLabFragmentBinding((ConstraintLayout) rootView, swipeRefresh, rvUserLab,
          txtEmptyText);
    }
    // For example, a missing rv_user_lab leaves id at R.id.rv_user_lab, so the message ends in
    // id/rv_user_lab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
