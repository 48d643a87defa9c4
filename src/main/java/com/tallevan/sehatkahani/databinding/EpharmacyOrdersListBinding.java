/*
 * Gives typed access to the four required views of the epharmacy_orders_list layout: the orders
 * RecyclerView, a progress bar, the SwipeRefreshLayout and a text view. The inflate methods
 * inflate the layout and pass the root to bind. bind checks each id in turn and either returns a
 * complete binding or throws naming the first missing one. The layout root has to be a
 * ConstraintLayout for the cast in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

/**
 * Binds the e-pharmacy orders list (epharmacy_orders_list): the list inside its pull-to-refresh layout, a progress bar and the empty text.
 */
public final class EpharmacyOrdersListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pharmacyOrdersList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textView20;

  /**
   * Private; bind calls it only once all four views have been found, so each public field is
   * non-null and fixed.
   */
  private EpharmacyOrdersListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView pharmacyOrdersList, @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView textView20) {
    this.rootView = rootView;
    this.pharmacyOrdersList = pharmacyOrdersList;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpharmacyOrdersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpharmacyOrdersListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with parent so the root gets matching layout params, but not attached, so the call
    // returns the root itself. addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.epharmacy_orders_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpharmacyOrdersListBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the error path with id naming that view. If refresh_layout
    // is absent, for example, the first two lookups pass and the message names refresh_layout.
    missingId: {
      id = R.id.pharmacy_orders_list;
      RecyclerView pharmacyOrdersList = ViewBindings.findChildViewById(rootView, id);
      if (pharmacyOrdersList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException unless it is a ConstraintLayout.
      return new EpharmacyOrdersListBinding((ConstraintLayout) rootView, pharmacyOrdersList, progressBar, refreshLayout, textView20);
    }
    // Reached only through a break. The thrown NullPointerException carries the full resource name
    // of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
