/*
 * Gives typed access to the eight required views of the epharmacy_order_status layout, including a
 * GifImageView from the android-gif-drawable library. Both inflate methods inflate the layout and
 * hand the root to bind. bind can also be called directly on a tree that is already inflated. bind
 * looks each id up in turn and builds the binding only if all of them are present. If one is
 * missing it throws a NullPointerException naming it. The root is cast to ConstraintLayout, so the
 * layout must have one at its top.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import pl.droidsonroids.gif.GifImageView;
import com.sehatkahani.app.R;

/**
 * Binds the order-status page of e-pharmacy order tracking (epharmacy_order_status): the status list, the delivery estimate and the two action cards.
 */
public final class EpharmacyOrderStatusBinding2 implements ViewBinding {
  /**
   * The inflated root, returned by getRoot and held privately so only that method exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardBottomPharmacist;

  @NonNull
  public final MaterialCardView cardTrackWithMap;

  @NonNull
  public final TextView estimatedDeliveryTime;

  @NonNull
  public final TextView estimatedDeliveryTimeLabel;

  @NonNull
  public final RecyclerView listOrderStatus;

  @NonNull
  public final GifImageView otpArrowGif;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView waitingForDispatchedText;

  /**
   * Only bind calls this, after confirming every view exists, so none of the final fields is ever
   * null.
   */
  private EpharmacyOrderStatusBinding2(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardBottomPharmacist, @NonNull MaterialCardView cardTrackWithMap, @NonNull TextView estimatedDeliveryTime, @NonNull TextView estimatedDeliveryTimeLabel, @NonNull RecyclerView listOrderStatus, @NonNull GifImageView otpArrowGif, @NonNull ProgressBar progressBar, @NonNull TextView waitingForDispatchedText) {
    this.rootView = rootView;
    this.cardBottomPharmacist = cardBottomPharmacist;
    this.cardTrackWithMap = cardTrackWithMap;
    this.estimatedDeliveryTime = estimatedDeliveryTime;
    this.estimatedDeliveryTimeLabel = estimatedDeliveryTimeLabel;
    this.listOrderStatus = listOrderStatus;
    this.otpArrowGif = otpArrowGif;
    this.progressBar = progressBar;
    this.waitingForDispatchedText = waitingForDispatchedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpharmacyOrderStatusBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, which leaves attaching the root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpharmacyOrderStatusBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater call so that it returns the layout root and not
    // parent. That matters because bind must receive the root. The root is then added by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.epharmacy_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpharmacyOrderStatusBinding2 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, which
    // skips the constructor and falls to the throw below.
    missingId: {
      id = R.id.card_bottom_pharmacist;
      MaterialCardView cardBottomPharmacist = ViewBindings.findChildViewById(rootView, id);
      if (cardBottomPharmacist == null) {
        break missingId;
      }

      id = R.id.card_track_with_map;
      MaterialCardView cardTrackWithMap = ViewBindings.findChildViewById(rootView, id);
      if (cardTrackWithMap == null) {
        break missingId;
      }

      id = R.id.estimated_delivery_time;
      TextView estimatedDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryTime == null) {
        break missingId;
      }

      id = R.id.estimated_delivery_time_label;
      TextView estimatedDeliveryTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (estimatedDeliveryTimeLabel == null) {
        break missingId;
      }

      id = R.id.list_order_status;
      RecyclerView listOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (listOrderStatus == null) {
        break missingId;
      }

      id = R.id.otp_arrow_gif;
      GifImageView otpArrowGif = ViewBindings.findChildViewById(rootView, id);
      if (otpArrowGif == null) {
        break missingId;
      }

      // The generic progress_bar id is looked up under this root only, so a view with the same id
      // elsewhere in the window does not match.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.waiting_for_dispatched_text;
      TextView waitingForDispatchedText = ViewBindings.findChildViewById(rootView, id);
      if (waitingForDispatchedText == null) {
        break missingId;
      }

      // Reached only when all eight lookups are non-null. The cast fails with ClassCastException
      // if the root is another view type.
      return new EpharmacyOrderStatusBinding2((ConstraintLayout) rootView, cardBottomPharmacist, cardTrackWithMap, estimatedDeliveryTime, estimatedDeliveryTimeLabel, listOrderStatus, otpArrowGif, progressBar, waitingForDispatchedText);
    }
    // Builds the message from the full resource name of the id that failed, for example the name
    // ending in id/otp_arrow_gif when the GIF view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
