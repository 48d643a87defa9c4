/*
 * Holds typed references to the views of one rider-map layout so callers skip repeated lookups.
 * Callers get an instance from inflate, which builds the layout and hands its root to bind, or
 * they call bind directly on a view inflated elsewhere. bind resolves all eight children by id and
 * either returns the holder or throws naming the first id it could not find; the fields never
 * change afterwards.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class EpharmacyRiderMapBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned unchanged by getRoot.
   */
  private final ConstraintLayout rootView;

  public final Button orderDetailsButton;

  public final ConstraintLayout orderTrackingDetails;

  public final ImageView hideBottomImage;

  public final TextView textView27;

  public final TextView textView32;

  public final TextView orderTime;

  public final TextView trackingDeliveryTime;

  public final TextView trackingOrderId;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views.
   */
  private EpharmacyRiderMapBinding(ConstraintLayout rootView, Button orderDetailsButton,
      ConstraintLayout orderTrackingDetails, ImageView hideBottomImage, TextView textView27,
      TextView textView32, TextView orderTime, TextView trackingDeliveryTime,
      TextView trackingOrderId) {
    this.rootView = rootView;
    this.orderDetailsButton = orderDetailsButton;
    this.orderTrackingDetails = orderTrackingDetails;
    this.hideBottomImage = hideBottomImage;
    this.textView27 = textView27;
    this.textView32 = textView32;
    this.orderTime = orderTime;
    this.trackingDeliveryTime = trackingDeliveryTime;
    this.trackingOrderId = trackingOrderId;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EpharmacyRiderMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EpharmacyRiderMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout's own root while parent still supplies layout
    // parameters; attaching happens below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_epharmacy_rider_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception comes after root was
    // already added to parent.
    return bind(root);
  }

  public static EpharmacyRiderMapBinding bind(View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id that failed,
    // skipping the return and falling through to the throw.
    missingId: {
      id = R.id.btn_order_details;
      // The generic result is cast to Button at this assignment, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      Button orderDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsButton == null) {
        break missingId;
      }

      id = R.id.constraint_order_tracking_details;
      ConstraintLayout orderTrackingDetails = ViewBindings.findChildViewById(rootView, id);
      if (orderTrackingDetails == null) {
        break missingId;
      }

      id = R.id.img_hide_bottom;
      ImageView hideBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (hideBottomImage == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.txt_order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.txt_tracking_order_delivery_time;
      TextView trackingDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (trackingDeliveryTime == null) {
        break missingId;
      }

      id = R.id.txt_tracking_order_id;
      TextView trackingOrderId = ViewBindings.findChildViewById(rootView, id);
      if (trackingOrderId == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast needs the layout's root to be a
      // ConstraintLayout.
      return new EpharmacyRiderMapBinding((ConstraintLayout) rootView, orderDetailsButton,
          orderTrackingDetails, hideBottomImage, textView27, textView32, orderTime,
          trackingDeliveryTime, trackingOrderId);
    }
    // Converts the numeric id to its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
