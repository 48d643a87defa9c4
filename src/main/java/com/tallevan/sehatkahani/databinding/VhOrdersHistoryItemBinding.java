/*
 * Gives typed access to the vh_orders_history_item layout, a MaterialCardView showing one order:
 * its number, status with a status colour image, payment method, delivery type, photo, two buttons
 * for details and tracking, a divider, a LinearLayoutCompat and four plain text views. inflate
 * creates the views and passes the root to bind. bind looks up fourteen required children in a
 * fixed order and either builds the instance or throws a NullPointerException naming the first id
 * not found. The private constructor leaves bind as the only way to create one.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

public final class VhOrdersHistoryItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to MaterialCardView, so a layout with
   * another root type fails with a ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button btnOrderDetails;

  @NonNull
  public final Button btnTrackMedicineOrder;

  @NonNull
  public final View divider14;

  @NonNull
  public final ImageView imgOrderPhoto;

  @NonNull
  public final ImageView imgOrderStatusColor;

  /**
   * A container found below the root. Its own children may also be fields here, since
   * findChildViewById searches the whole subtree.
   */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat3;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView txtOrderDetailsDeliveryType;

  @NonNull
  public final TextView txtOrderNumber;

  @NonNull
  public final TextView txtOrderPaymentMethod;

  @NonNull
  public final TextView txtOrderStatus;

  /**
   * Nine of the parameters are TextViews, so a reordered call would still compile but put the
   * wrong views in the fields. Keep this order in step with the call in bind.
   */
  private VhOrdersHistoryItemBinding(@NonNull MaterialCardView rootView,
      @NonNull Button btnOrderDetails, @NonNull Button btnTrackMedicineOrder,
      @NonNull View divider14, @NonNull ImageView imgOrderPhoto,
      @NonNull ImageView imgOrderStatusColor, @NonNull LinearLayoutCompat linearLayoutCompat3,
      @NonNull TextView textView11, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView19, @NonNull TextView txtOrderDetailsDeliveryType,
      @NonNull TextView txtOrderNumber, @NonNull TextView txtOrderPaymentMethod,
      @NonNull TextView txtOrderStatus) {
    this.rootView = rootView;
    this.btnOrderDetails = btnOrderDetails;
    this.btnTrackMedicineOrder = btnTrackMedicineOrder;
    this.divider14 = divider14;
    this.imgOrderPhoto = imgOrderPhoto;
    this.imgOrderStatusColor = imgOrderStatusColor;
    this.linearLayoutCompat3 = linearLayoutCompat3;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView19 = textView19;
    this.txtOrderDetailsDeliveryType = txtOrderDetailsDeliveryType;
    this.txtOrderNumber = txtOrderNumber;
    this.txtOrderPaymentMethod = txtOrderPaymentMethod;
    this.txtOrderStatus = txtOrderStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VhOrdersHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root reaches bind. When attachToParent is true,
    // parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.vh_orders_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhOrdersHistoryItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by resource name.
    int id;
    // Fourteen lookups run in field order. The first null breaks out of this block with id still
    // holding the id that failed, and only a full pass reaches the return.
    missingId: {
      id = R.id.btn_order_details;
      Button btnOrderDetails = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOrderDetails == null) {
        break missingId;
      }

      id = R.id.btn_track_medicine_order;
      Button btnTrackMedicineOrder = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnTrackMedicineOrder == null) {
        break missingId;
      }

      // Bound as a plain View, so its layout type is not checked.
      id = R.id.divider14;
      View divider14 = ViewBindings.findChildViewById(rootView, id);
      if (divider14 == null) {
        break missingId;
      }

      // Both image lookups cast to ImageView, so a view with either id that is of another type
      // fails on the cast, not with the missing-view error.
      id = R.id.img_order_photo;
      ImageView imgOrderPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgOrderPhoto == null) {
        break missingId;
      }

      id = R.id.img_order_status_color;
      ImageView imgOrderStatusColor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgOrderStatusColor == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat3;
      LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat3 == null) {
        break missingId;
      }

      // The four textViewN lookups run one after another. Each is bound by its numbered id, and
      // the gaps in the numbers play no part here.
      id = R.id.textView11;
      TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // The last four lookups fill the order's delivery type, number, payment method and status
      // texts.
      id = R.id.txt_order_details_delivery_type;
      TextView txtOrderDetailsDeliveryType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOrderDetailsDeliveryType == null) {
        break missingId;
      }

      id = R.id.txt_order_number;
      TextView txtOrderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOrderNumber == null) {
        break missingId;
      }

      id = R.id.txt_order_payment_method;
      TextView txtOrderPaymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOrderPaymentMethod == null) {
        break missingId;
      }

      id = R.id.txt_order_status;
      TextView txtOrderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOrderStatus == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters one to one. Adding a child means
      // changing the field, constructor and this call together.
      return new VhOrdersHistoryItemBinding((MaterialCardView) rootView, btnOrderDetails,
          btnTrackMedicineOrder, divider14, imgOrderPhoto, imgOrderStatusColor,
          linearLayoutCompat3, textView11, textView13, textView14, textView19,
          txtOrderDetailsDeliveryType, txtOrderNumber, txtOrderPaymentMethod, txtOrderStatus);
    }
    // Example: if only txt_order_status is missing, the thirteen earlier lookups pass, id is
    // R.id.txt_order_status, and its full resource name, in the form package:id/txt_order_status,
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
