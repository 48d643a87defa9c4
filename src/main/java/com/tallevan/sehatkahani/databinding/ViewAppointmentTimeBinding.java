/*
 * Gives typed access to the six required views of the view_appointment_time layout, including a
 * CollapsibleCalendar from the collapsiblecalendarview library. An instance comes either from
 * inflate, which inflates the layout and calls bind, or from bind on a tree that already exists.
 * bind looks the views up in a fixed order and stops at the first one missing, throwing a
 * NullPointerException with its resource name. Otherwise it returns a binding whose fields all
 * refer to views in that tree. The root is cast to ConstraintLayout.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;
import com.sehatkahani.app.R;

/**
 * Binds the appointment slot picker (view_appointment_time): calendar type spinner, calendar, selected date, slot list, empty text and the book button.
 */
public final class ViewAppointmentTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBook;

  @NonNull
  public final Spinner calendarTypeSpinner;

  @NonNull
  public final CollapsibleCalendar calendarView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView listSlots;

  @NonNull
  public final TextView selectedDateText;

  /**
   * Called only from bind, after all six lookups succeed, so the final fields are never null.
   */
  private ViewAppointmentTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBook, @NonNull Spinner calendarTypeSpinner, @NonNull CollapsibleCalendar calendarView, @NonNull TextView emptyText, @NonNull RecyclerView listSlots, @NonNull TextView selectedDateText) {
    this.rootView = rootView;
    this.btnBook = btnBook;
    this.calendarTypeSpinner = calendarTypeSpinner;
    this.calendarView = calendarView;
    this.emptyText = emptyText;
    this.listSlots = listSlots;
    this.selectedDateText = selectedDateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppointmentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root carries no layout params from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppointmentTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root, which bind needs.
    // When attachToParent is true the root is added to parent manually, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.view_appointment_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppointmentTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id left on the missing view. For example, a layout without
    // list_slots passes the first four checks and fails on list_slots.
    missingId: {
      id = R.id.btn_book;
      Button btnBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBook == null) {
        break missingId;
      }

      id = R.id.calendar_type_spinner;
      Spinner calendarTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (calendarTypeSpinner == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CollapsibleCalendar calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list_slots;
      RecyclerView listSlots = ViewBindings.findChildViewById(rootView, id);
      if (listSlots == null) {
        break missingId;
      }

      id = R.id.selected_date_text;
      TextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }

      // The constructor runs only after every lookup has succeeded. The cast requires the layout
      // root to be a ConstraintLayout.
      return new ViewAppointmentTimeBinding((ConstraintLayout) rootView, btnBook, calendarTypeSpinner, calendarView, emptyText, listSlots, selectedDateText);
    }
    // getResourceName converts the numeric id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
