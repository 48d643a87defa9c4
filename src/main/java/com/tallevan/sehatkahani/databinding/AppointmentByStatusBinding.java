/*
 * Inflates fragment_appointment_by_status, or wraps a copy that is already inflated, and exposes
 * its ConstraintLayout root and six child views as non-null public fields. Both inflate overloads
 * route to bind. bind finds each child by id in turn and builds the object only when all six are
 * present; otherwise it throws with the name of the first missing id.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class AppointmentByStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.btn_new_appointment, and headerText from R.id.textView4: several field names
   * differ from their ids, so a renamed id in the layout has to be changed in bind, not here.
   */
  @NonNull
  public final ImageView addButton;

  /**
   * A ConstraintLayout nested inside the root ConstraintLayout; the two have the same type but are
   * separate views.
   */
  @NonNull
  public final ConstraintLayout constraintNoUpcoming;

  @NonNull
  public final RecyclerView listAppointments;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView emptyText;

  private AppointmentByStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addButton, @NonNull ConstraintLayout constraintNoUpcoming,
      @NonNull RecyclerView listAppointments, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView headerText, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.constraintNoUpcoming = constraintNoUpcoming;
    this.listAppointments = listAppointments;
    this.refreshLayout = refreshLayout;
    this.headerText = headerText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentByStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppointmentByStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but nothing is attached yet, so bind still receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_appointment_by_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentByStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of these lookups decides which id is reported when several are missing: the first
    // one in this order is named.
    missingId: {
      id = R.id.btn_new_appointment;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.constraint_no_upcoming;
      ConstraintLayout constraintNoUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (constraintNoUpcoming == null) {
        break missingId;
      }

      id = R.id.list_appointments;
      RecyclerView listAppointments = ViewBindings.findChildViewById(rootView, id);
      if (listAppointments == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.txt_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout.
      return new AppointmentByStatusBinding((ConstraintLayout) rootView, addButton,
          constraintNoUpcoming, listAppointments, refreshLayout, headerText, emptyText);
    }
    // Names the failing lookup in the message; for example, a missing refreshLayout is reported by
    // its resource name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
