/*
 * Holds typed references to the required child views of the activity_epharmacy_track_order layout.
 * inflate and inflateWithParent create the layout and hand its root to bind, which can also wrap a
 * root inflated elsewhere; bind looks up all five children in a fixed order and either builds the
 * binding or throws naming the first missing id.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class EpharmacyTrackOrderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frameTrackOrder;

  public final ConstraintLayout head;

  public final AppCompatImageView imgBack;

  public final TextView txtFailMessage;

  public final TextView txtTitle;

  private EpharmacyTrackOrderBinding(ConstraintLayout rootView, FrameLayout frameTrackOrder,
      ConstraintLayout head, AppCompatImageView imgBack, TextView txtFailMessage,
      TextView txtTitle) {
    this.rootView = rootView;
    this.frameTrackOrder = frameTrackOrder;
    this.head = head;
    this.imgBack = imgBack;
    this.txtFailMessage = txtFailMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EpharmacyTrackOrderBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater to use when inflating.
   * @param parent The view group to use when add inflated view.
   * @param attachToParent Whether to attach the inflated view to parent.
   */
  public static EpharmacyTrackOrderBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it always returns the inflated root rather than the
    // parent; attaching is done below instead, and with attachToParent true a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_epharmacy_track_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpharmacyTrackOrderBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.frame_track_order;
      FrameLayout frameTrackOrder = ViewBindings.findChildViewById(rootView, id);
      if (frameTrackOrder == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.txt_fail_message;
      TextView txtFailMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtFailMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds, so a root of another class throws
      // ClassCastException here instead of the missing-view error.
      return new EpharmacyTrackOrderBinding((ConstraintLayout) rootView, frameTrackOrder, head,
          imgBack, txtFailMessage, txtTitle);
    }
    // For example, if frame_track_order and head are found but img_back is not, id still holds
    // R.id.img_back and the message ends with its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
