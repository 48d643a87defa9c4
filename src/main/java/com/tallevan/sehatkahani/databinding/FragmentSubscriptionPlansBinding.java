/*
 * Gives typed access to the fifteen public views of the fragment_subscription_plans layout, one of
 * which, root, is the same object as the private rootView. inflate creates the tree unattached,
 * attaches it if asked, and passes it to bind. bind checks each child ID in a fixed order, takes
 * the root by a cast when its turn comes, and then calls the private constructor. An absent child
 * stops the scan and throws a NullPointerException naming it, so a returned binding has every
 * field non-null.
 */
package com.tallevan.sehatkahani.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sehatkahani.app.R;

public final class FragmentSubscriptionPlansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doctorsText;

  @NonNull
  public final LinearLayout flSpecialities;

  @NonNull
  public final HorizontalScrollView horizontalSpeciality;

  @NonNull
  public final RecyclerView recyclerViewSubscription;

  /**
   * Same object as rootView. The top element carries this ID, and findChildViewById only searches
   * below the root and could never find it, so bind casts rootView instead.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvSubscriptionDoctors;

  @NonNull
  public final ScrollView scrollLayout;

  @NonNull
  public final TextView specialitiesText;

  @NonNull
  public final Button subsConsultNowBtn;

  @NonNull
  public final TextView subscriptionConsultationsCount;

  @NonNull
  public final TextView subscriptionDurationCount;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView totalConsulationText;

  /**
   * The project's own TextView component, written with its full name because
   * android.widget.TextView already holds the simple name in this file; the view under tvMessage
   * must be that class.
   */
  @NonNull
  public final com.tallevan.sehatkahani.components.TextView tvMessage;

  @NonNull
  public final TextView txtDoctorAll;

  /**
   * Parameter order must match the argument list in bind. Seven TextViews, two RecyclerViews and
   * two ConstraintLayouts share types, so a swap would compile and bind the wrong view.
   */
  private FragmentSubscriptionPlansBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView doctorsText, @NonNull LinearLayout flSpecialities,
      @NonNull HorizontalScrollView horizontalSpeciality,
      @NonNull RecyclerView recyclerViewSubscription, @NonNull ConstraintLayout root,
      @NonNull RecyclerView rvSubscriptionDoctors, @NonNull ScrollView scrollLayout,
      @NonNull TextView specialitiesText, @NonNull Button subsConsultNowBtn,
      @NonNull TextView subscriptionConsultationsCount, @NonNull TextView subscriptionDurationCount,
      @NonNull TextView textDuration, @NonNull TextView totalConsulationText,
      @NonNull com.tallevan.sehatkahani.components.TextView tvMessage,
      @NonNull TextView txtDoctorAll) {
    this.rootView = rootView;
    this.doctorsText = doctorsText;
    this.flSpecialities = flSpecialities;
    this.horizontalSpeciality = horizontalSpeciality;
    this.recyclerViewSubscription = recyclerViewSubscription;
    this.root = root;
    this.rvSubscriptionDoctors = rvSubscriptionDoctors;
    this.scrollLayout = scrollLayout;
    this.specialitiesText = specialitiesText;
    this.subsConsultNowBtn = subsConsultNowBtn;
    this.subscriptionConsultationsCount = subscriptionConsultationsCount;
    this.subscriptionDurationCount = subscriptionDurationCount;
    this.textDuration = textDuration;
    this.totalConsulationText = totalConsulationText;
    this.tvMessage = tvMessage;
    this.txtDoctorAll = txtDoctorAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a parent, when given, is used only to create the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_subscription_plans, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionPlansBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is set before each search, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.doctors_text;
      TextView doctorsText = ViewBindings.findChildViewById(rootView, id);
      if (doctorsText == null) {
        break missingId;
      }

      id = R.id.flSpecialities;
      LinearLayout flSpecialities = ViewBindings.findChildViewById(rootView, id);
      if (flSpecialities == null) {
        break missingId;
      }

      id = R.id.horizontal_speciality;
      HorizontalScrollView horizontalSpeciality = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpeciality == null) {
        break missingId;
      }

      id = R.id.recyclerViewSubscription;
      RecyclerView recyclerViewSubscription = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubscription == null) {
        break missingId;
      }

      // This step neither searches nor updates id, so it cannot break out. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException here, before rv_subscription_doctors
      // and the later IDs are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv_subscription_doctors;
      RecyclerView rvSubscriptionDoctors = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionDoctors == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      ScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.specialities_text;
      TextView specialitiesText = ViewBindings.findChildViewById(rootView, id);
      if (specialitiesText == null) {
        break missingId;
      }

      id = R.id.subs_consult_now_btn;
      Button subsConsultNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (subsConsultNowBtn == null) {
        break missingId;
      }

      id = R.id.subscription_consultations_count;
      TextView subscriptionConsultationsCount = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionConsultationsCount == null) {
        break missingId;
      }

      id = R.id.subscription_duration_count;
      TextView subscriptionDurationCount = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDurationCount == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.total_consulation_text;
      TextView totalConsulationText = ViewBindings.findChildViewById(rootView, id);
      if (totalConsulationText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      // The result type comes from the variable, so a plain android TextView under this ID would
      // fail the cast at this assignment.
      com.tallevan.sehatkahani.components.TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.txt_doctor_all;
      TextView txtDoctorAll = ViewBindings.findChildViewById(rootView, id);
      if (txtDoctorAll == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; rootView is passed twice, once as the
      // private root and once as the public root field.
      return new FragmentSubscriptionPlansBinding((ConstraintLayout) rootView, doctorsText,
          flSpecialities, horizontalSpeciality, recyclerViewSubscription, root, rvSubscriptionDoctors,
          scrollLayout, specialitiesText, subsConsultNowBtn, subscriptionConsultationsCount,
          subscriptionDurationCount, textDuration, totalConsulationText, tvMessage, txtDoctorAll);
    }
    // Example: if scroll_layout is absent, id holds R.id.scroll_layout and the exception message
    // ends in id/scroll_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
