/*
 * Binds one subscription list item layout, whose root is a MaterialCardView, to typed fields.
 * inflate builds R.layout.vh_subscription_item and bind resolves ten child views before calling
 * the private constructor. Only the three-argument inflate is offered, so callers always name the
 * parent the item's layout params are resolved against. The first missing ID ends binding with an
 * exception naming it, so a returned instance has every field set.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

public final class VhSubscriptionItemBinding implements ViewBinding {
  /**
   * The card itself. getRoot returns it as MaterialCardView, so callers can use card methods on
   * the item root without a cast.
   */
  private final MaterialCardView rootView;

  public final MaterialButton btnSubscribeNow;

  public final ImageView imgSubscriptionConsultations;

  public final ImageView imgSubscriptionSpeciality;

  /**
   * Found through R.id.textView26; the field name does not follow that ID, so both must be kept in
   * step by hand.
   */
  public final TextView subscriptionHeading;

  /**
   * Found through R.id.textView30, another ID unrelated to the field name.
   */
  public final TextView subscriptionSubheading;

  public final TextView txtSubscriptionConsultation;

  public final TextView txtSubscriptionDuration;

  public final TextView txtSubscriptionPrice;

  public final TextView txtSubscriptionSpeciality;

  public final TextView txtSubscriptionTitle;

  private VhSubscriptionItemBinding(MaterialCardView rootView, MaterialButton btnSubscribeNow,
      ImageView imgSubscriptionConsultations, ImageView imgSubscriptionSpeciality,
      TextView subscriptionHeading, TextView subscriptionSubheading,
      TextView txtSubscriptionConsultation, TextView txtSubscriptionDuration,
      TextView txtSubscriptionPrice, TextView txtSubscriptionSpeciality,
      TextView txtSubscriptionTitle) {
    this.rootView = rootView;
    this.btnSubscribeNow = btnSubscribeNow;
    this.imgSubscriptionConsultations = imgSubscriptionConsultations;
    this.imgSubscriptionSpeciality = imgSubscriptionSpeciality;
    this.subscriptionHeading = subscriptionHeading;
    this.subscriptionSubheading = subscriptionSubheading;
    this.txtSubscriptionConsultation = txtSubscriptionConsultation;
    this.txtSubscriptionDuration = txtSubscriptionDuration;
    this.txtSubscriptionPrice = txtSubscriptionPrice;
    this.txtSubscriptionSpeciality = txtSubscriptionSpeciality;
    this.txtSubscriptionTitle = txtSubscriptionTitle;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Sole factory. The parent reaches the inflater so the card's layout attributes are resolved
   * against it, while adding to the parent happens only when attachToParent is true.
   */
  public static VhSubscriptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the card, not the parent, comes back as root and can be passed to
    // bind.
    View root = inflater.inflate(R.layout.vh_subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VhSubscriptionItemBinding bind(View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of this block leaves id naming the
    // first view that was not found.
    missingId: {
      id = R.id.btn_subscribe_now;
      MaterialButton btnSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.img_subscription_consultations;
      ImageView imgSubscriptionConsultations = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscriptionConsultations == null) {
        break missingId;
      }

      id = R.id.img_subscription_speciality;
      ImageView imgSubscriptionSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscriptionSpeciality == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView subscriptionHeading = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionHeading == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView subscriptionSubheading = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSubheading == null) {
        break missingId;
      }

      id = R.id.txt_subscription_consultation;
      TextView txtSubscriptionConsultation = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionConsultation == null) {
        break missingId;
      }

      id = R.id.txt_subscription_duration;
      TextView txtSubscriptionDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionDuration == null) {
        break missingId;
      }

      id = R.id.txt_subscription_price;
      TextView txtSubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.txt_subscription_speciality;
      TextView txtSubscriptionSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionSpeciality == null) {
        break missingId;
      }

      id = R.id.txt_subscription_title;
      TextView txtSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; a layout with another root type would fail here with
      // ClassCastException.
      return new VhSubscriptionItemBinding((MaterialCardView) rootView, btnSubscribeNow,
          imgSubscriptionConsultations, imgSubscriptionSpeciality, subscriptionHeading,
          subscriptionSubheading, txtSubscriptionConsultation, txtSubscriptionDuration, txtSubscriptionPrice,
          txtSubscriptionSpeciality, txtSubscriptionTitle);
    }
    // Builds the error text from the missing ID's resource name, e.g. a lost price label yields
    // one ending in id/txt_subscription_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
