/*
 * Inflates the fragment_active_subscription layout, or wraps a copy of it that is already
 * inflated, and holds typed references to its root ConstraintLayout and 25 child views so callers
 * need no lookups of their own. Both inflate overloads end in bind. bind looks up each required
 * child by id in a fixed order, casts it to its field's type and passes all of them to the private
 * constructor, which only bind calls. If any child is missing, bind throws instead of returning a
 * partly filled object, so every public field is non-null once an instance exists. Instances share
 * no state, and each one refers to the views of a single inflated tree.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActiveSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardActiveSubscription;

  @NonNull
  public final TextView consultationCountText;

  @NonNull
  public final TextView doctorsText;

  @NonNull
  public final TextView durationCount;

  @NonNull
  public final LinearLayout flSpecialities;

  @NonNull
  public final GifImageView gifLoading;

  @NonNull
  public final HorizontalScrollView horizontalSpeciality;

  @NonNull
  public final AppCompatImageView imgInactiveSubscription;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final SwitchCompat presenceSwitch;

  @NonNull
  public final ProgressBar progressRenewal;

  @NonNull
  public final TextView remainingConsulationText;

  @NonNull
  public final TextView remainingConsultationCount;

  @NonNull
  public final RecyclerView rvSubscriptionDoctors;

  @NonNull
  public final NestedScrollView scrollExtraData;

  @NonNull
  public final TextView specialitiesText;

  @NonNull
  public final TextView subDuration;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView totalConsulationText;

  @NonNull
  public final TextView tvAutorenewal;

  @NonNull
  public final TextView txtDoctorAll;

  /**
   * Typed as the app's own components.TextView rather than android.widget.TextView, so the view at
   * R.id.txt_inactive_subscription must be that class or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final com.tallevan.sehatkahani.components.TextView txtInactiveSubscription;

  @NonNull
  public final TextView txtSubscriptionPrice;

  @NonNull
  public final TextView txtSubscriptionTitle;

  private ActiveSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardActiveSubscription, @NonNull TextView consultationCountText,
      @NonNull TextView doctorsText, @NonNull TextView durationCount,
      @NonNull LinearLayout flSpecialities, @NonNull GifImageView gifLoading,
      @NonNull HorizontalScrollView horizontalSpeciality,
      @NonNull AppCompatImageView imgInactiveSubscription, @NonNull LinearLayout linearLayout7,
      @NonNull SwitchCompat presenceSwitch, @NonNull ProgressBar progressRenewal,
      @NonNull TextView remainingConsulationText, @NonNull TextView remainingConsultationCount,
      @NonNull RecyclerView rvSubscriptionDoctors, @NonNull NestedScrollView scrollExtraData,
      @NonNull TextView specialitiesText, @NonNull TextView subDuration,
      @NonNull TextView textDuration, @NonNull TextView textView30,
      @NonNull TextView totalConsulationText, @NonNull TextView tvAutorenewal,
      @NonNull TextView txtDoctorAll,
      @NonNull com.tallevan.sehatkahani.components.TextView txtInactiveSubscription,
      @NonNull TextView txtSubscriptionPrice, @NonNull TextView txtSubscriptionTitle) {
    this.rootView = rootView;
    this.cardActiveSubscription = cardActiveSubscription;
    this.consultationCountText = consultationCountText;
    this.doctorsText = doctorsText;
    this.durationCount = durationCount;
    this.flSpecialities = flSpecialities;
    this.gifLoading = gifLoading;
    this.horizontalSpeciality = horizontalSpeciality;
    this.imgInactiveSubscription = imgInactiveSubscription;
    this.linearLayout7 = linearLayout7;
    this.presenceSwitch = presenceSwitch;
    this.progressRenewal = progressRenewal;
    this.remainingConsulationText = remainingConsulationText;
    this.remainingConsultationCount = remainingConsultationCount;
    this.rvSubscriptionDoctors = rvSubscriptionDoctors;
    this.scrollExtraData = scrollExtraData;
    this.specialitiesText = specialitiesText;
    this.subDuration = subDuration;
    this.textDuration = textDuration;
    this.textView30 = textView30;
    this.totalConsulationText = totalConsulationText;
    this.tvAutorenewal = tvAutorenewal;
    this.txtDoctorAll = txtDoctorAll;
    this.txtInactiveSubscription = txtInactiveSubscription;
    this.txtSubscriptionPrice = txtSubscriptionPrice;
    this.txtSubscriptionTitle = txtSubscriptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater turns none of the root's layout_ attributes into
   * LayoutParams; whatever later adds the view to a container decides its LayoutParams.
   */
  @NonNull
  public static ActiveSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build LayoutParams of the parent's type from the
    // root's layout_ attributes. attachToRoot is false so that the call returns the layout root
    // itself rather than the parent, which is the view bind needs; attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.fragment_active_subscription, parent, false);
    // A caller that passes true must also pass a parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains every id looked up below. A
   * successful run returns from inside the labelled block, so the code after the block runs only
   * after a break.
   */
  @NonNull
  public static ActiveSubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the failing lookup, and the lookups stop there. For example, if
    // both gif_loading and presenceSwitch are absent, the search stops at gif_loading, so only
    // gif_loading is reported.
    missingId: {
      id = R.id.card_active_subscription;
      // findChildViewById has a generic return type, so the cast to MaterialCardView happens at
      // this assignment; a view of another class under this id throws ClassCastException here
      // instead of yielding null.
      MaterialCardView cardActiveSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cardActiveSubscription == null) {
        break missingId;
      }

      id = R.id.consultation_count_text;
      TextView consultationCountText = ViewBindings.findChildViewById(rootView, id);
      if (consultationCountText == null) {
        break missingId;
      }

      id = R.id.doctors_text;
      TextView doctorsText = ViewBindings.findChildViewById(rootView, id);
      if (doctorsText == null) {
        break missingId;
      }

      id = R.id.duration_count;
      TextView durationCount = ViewBindings.findChildViewById(rootView, id);
      if (durationCount == null) {
        break missingId;
      }

      id = R.id.flSpecialities;
      LinearLayout flSpecialities = ViewBindings.findChildViewById(rootView, id);
      if (flSpecialities == null) {
        break missingId;
      }

      id = R.id.gif_loading;
      GifImageView gifLoading = ViewBindings.findChildViewById(rootView, id);
      if (gifLoading == null) {
        break missingId;
      }

      id = R.id.horizontal_speciality;
      HorizontalScrollView horizontalSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpeciality == null) {
        break missingId;
      }

      id = R.id.img_inactive_subscription;
      AppCompatImageView imgInactiveSubscription = ViewBindings.findChildViewById(rootView, id);
      if (imgInactiveSubscription == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.presenceSwitch;
      SwitchCompat presenceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (presenceSwitch == null) {
        break missingId;
      }

      id = R.id.progress_renewal;
      ProgressBar progressRenewal = ViewBindings.findChildViewById(rootView, id);
      if (progressRenewal == null) {
        break missingId;
      }

      id = R.id.remaining_consulation_text;
      TextView remainingConsulationText = ViewBindings.findChildViewById(rootView, id);
      if (remainingConsulationText == null) {
        break missingId;
      }

      id = R.id.remaining_consultation_count;
      TextView remainingConsultationCount = ViewBindings.findChildViewById(rootView, id);
      if (remainingConsultationCount == null) {
        break missingId;
      }

      id = R.id.rv_subscription_doctors;
      RecyclerView rvSubscriptionDoctors = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionDoctors == null) {
        break missingId;
      }

      id = R.id.scroll_extra_data;
      NestedScrollView scrollExtraData = ViewBindings.findChildViewById(rootView, id);
      if (scrollExtraData == null) {
        break missingId;
      }

      id = R.id.specialities_text;
      TextView specialitiesText = ViewBindings.findChildViewById(rootView, id);
      if (specialitiesText == null) {
        break missingId;
      }

      id = R.id.sub_duration;
      TextView subDuration = ViewBindings.findChildViewById(rootView, id);
      if (subDuration == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.total_consulation_text;
      TextView totalConsulationText = ViewBindings.findChildViewById(rootView, id);
      if (totalConsulationText == null) {
        break missingId;
      }

      id = R.id.tv_autorenewal;
      TextView tvAutorenewal = ViewBindings.findChildViewById(rootView, id);
      if (tvAutorenewal == null) {
        break missingId;
      }

      id = R.id.txt_doctor_all;
      TextView txtDoctorAll = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorAll == null) {
        break missingId;
      }

      id = R.id.txt_inactive_subscription;
      com.tallevan.sehatkahani.components.TextView txtInactiveSubscription =
          ViewBindings.findChildViewById(rootView, id);
      if (txtInactiveSubscription == null) {
        break missingId;
      }

      id = R.id.txt_subscription_price;
      TextView txtSubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.txt_subscription_title;
      TextView txtSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubscriptionTitle == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view; the cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new ActiveSubscriptionBinding((ConstraintLayout) rootView, cardActiveSubscription,
          consultationCountText, doctorsText, durationCount, flSpecialities, gifLoading,
          horizontalSpeciality, imgInactiveSubscription, linearLayout7, presenceSwitch,
          progressRenewal, remainingConsulationText, remainingConsultationCount,
          rvSubscriptionDoctors, scrollExtraData, specialitiesText, subDuration, textDuration,
          textView30, totalConsulationText, tvAutorenewal, txtDoctorAll, txtInactiveSubscription,
          txtSubscriptionPrice, txtSubscriptionTitle);
    }
    // getResourceName turns the integer id into its full package:id/name form, so a missing
    // gif_loading gives a message ending in id/gif_loading; an id these resources don't know
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means no caller can hold a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
