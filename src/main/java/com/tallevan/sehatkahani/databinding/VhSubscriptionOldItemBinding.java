/*
 * Binds the subscription item layout R.layout.vh_subscription_old_item, whose root is a
 * ConstraintLayout with a MaterialCardView among its descendants, to typed fields. inflate builds
 * the tree and bind resolves eight child views, several by IDs that differ from the field names.
 * The first absent view makes bind throw with that ID's resource name, so every field of a
 * returned instance is set.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

public final class VhSubscriptionOldItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found through R.id.linearLayout7, not an ID matching this field name.
   */
  public final LinearLayout contentLayout;

  /**
   * Found through R.id.rs_text.
   */
  public final TextView currencyText;

  public final MaterialCardView subscriptionCard;

  public final TextView discountText;

  public final TextView durationText;

  public final TextView priceText;

  public final TextView titleText;

  /**
   * Found through R.id.view26 and kept as a plain View, so any widget type with that ID is
   * accepted.
   */
  public final View divider;

  private VhSubscriptionOldItemBinding(ConstraintLayout rootView, LinearLayout contentLayout,
      TextView currencyText, MaterialCardView subscriptionCard, TextView discountText,
      TextView durationText, TextView priceText, TextView titleText, View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.currencyText = currencyText;
    this.subscriptionCard = subscriptionCard;
    this.discountText = discountText;
    this.durationText = durationText;
    this.priceText = priceText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VhSubscriptionOldItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_subscription_old_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VhSubscriptionOldItemBinding bind(View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id still holding that view's ID.
    missingId: {
      id = R.id.linearLayout7;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rs_text;
      TextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.subscription_card;
      MaterialCardView subscriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCard == null) {
        break missingId;
      }

      id = R.id.subscription_discount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.subscription_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.subscription_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view26;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's top element must be one; the card is
      // only a child here.
      return new VhSubscriptionOldItemBinding((ConstraintLayout) rootView, contentLayout,
          currencyText, subscriptionCard, discountText, durationText, priceText, titleText, divider
          );
    }
    // Converts the failing ID to its full resource name for the message, e.g. a missing divider
    // gives one ending in id/view26.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
