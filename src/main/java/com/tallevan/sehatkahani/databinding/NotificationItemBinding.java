/*
 * Wraps one inflated item_notification view with typed references to its divider, date,
 * description and title views. inflate always takes a parent, adds the root to it only on request
 * and then calls bind, which checks the four children in order and throws for the first one
 * absent.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class NotificationItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View divider;

  public final TextView txtDate;

  public final TextView txtDescription;

  public final TextView txtTitle;

  private NotificationItemBinding(ConstraintLayout rootView, View divider, TextView txtDate,
      TextView txtDescription, TextView txtTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NotificationItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the code below so inflate returns the item root; when attachToParent is
    // false the parent still supplies layout params, and passing true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationItemBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      // Declared as plain View, so any view class under this id is accepted, while the three text
      // children must be TextView or a subclass to pass the assignment cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new NotificationItemBinding((ConstraintLayout) rootView, divider, txtDate, txtDescription,
          txtTitle);
    }
    // Only reached via break, with id holding the first lookup that returned null; getResourceName
    // turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
