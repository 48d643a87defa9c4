/*
 * Shows the details of one subscription plan inside a SubscriptionFragment, working through that
 * fragment's view binding. initViews sets up the vertical doctors list and a scroll listener on
 * the horizontal plan carousel, and the carousel's adapter comes later through
 * setDoctorsCarouselAdapter. Each bind call stores the plan and refreshes the consultation count,
 * duration, speciality tags, doctor list and subscribe button. The subscribe button sends the last
 * bound plan to the fragment's payment dialog. Swiping the carousel reports the first fully
 * visible plan back to the fragment.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.SubscriptionDoctorsAdapter;
import com.tallevan.sehatkahani.adapters.SubscriptionListAdapter;
import com.tallevan.sehatkahani.databinding.FragmentSubscriptionPlansBinding;
import com.tallevan.sehatkahani.entities.SubscriptionDoctorsData;
import com.tallevan.sehatkahani.entities.models.Subscription;
import com.tallevan.sehatkahani.fragments.SubscriptionFragment;
import com.tallevan.sehatkahani.interfaces.ObjectCallback;
import com.sehatkahani.app.R;
import com.talleno.android.views.BaseFragment;
import com.talleno.android.interfaces.ScreenHost;

import org.apache.commons.lang3.math.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubscriptionDetailsView extends BaseFragment {
  private SubscriptionDoctorsAdapter doctorsAdapter;
  private List doctorsList;

  private final FragmentSubscriptionPlansBinding binding;

  private ViewGroup specialitiesContainer;

  // Reference
  private Subscription subscription;

  // Parent
  private final SubscriptionFragment fragment;

  /**
   * The casts throw ClassCastException unless the host is a SubscriptionFragment and the binding
   * is a FragmentSubscriptionPlansBinding.
   */
  public SubscriptionDetailsView(ScreenHost host, ViewBinding binding) {
    super(host, binding);
    this.fragment = (SubscriptionFragment) host;
    this.binding = (FragmentSubscriptionPlansBinding) binding;
  }

  @Override
  protected int getLayoutId() {
    // Returns -1 instead of a layout resource; all views are reached through the binding.
    return -1;
  }

  @Override
  protected void initViews() {
    // bind clears and refills this same list object rather than replacing it, then notifies the
    // adapter it was given to.
    doctorsList = new ArrayList();
    specialitiesContainer = binding.flSpecialities;

    binding.rvSubscriptionDoctors.setLayoutManager(new LinearLayoutManager(getActivity()));
    binding.rvSubscriptionDoctors.setHasFixedSize(true);
    doctorsAdapter =
        new SubscriptionDoctorsAdapter(getActivity(), doctorsList, Boolean.FALSE, null);
    binding.rvSubscriptionDoctors.setAdapter(doctorsAdapter);
    setupScrollListener();
  }

  @Override
  protected void setupListeners() {
    binding.subsConsultNowBtn.setOnClickListener(this::onSubscribeClick);
  }

  private void onSubscribeClick(View v) {
    // Passes the plan from the latest bind call, which is null if bind has not run yet.
    fragment.showPaymentDialog(subscription);
  }

  /**
   * Inflates with the container so the tag gets its layout parameters, but does not attach it; the
   * callback decides where the tag is added.
   */
  private void addSpecialityTag(LayoutInflater inflater, String tag, ObjectCallback callback) {
    TextView textView =
        (TextView)
            inflater.inflate(R.layout.subscription_doctor_sp_tag, specialitiesContainer, false);
    textView.setText(tag);
    callback.onResult(textView);
  }

  public void bind(Subscription subscription) {
    this.subscription = subscription;
    String availableConsultation = subscription.getAvailableConsultations();
    // A purely digit count picks a plural or singular string, e.g. "3" gives the plural with 3,
    // while "1" and "0" both give the singular, since only counts above 1 are plural. Any other
    // text, such as a word, is shown as it is.
    if (NumberUtils.isDigits(availableConsultation)) {
      int count = Integer.parseInt(availableConsultation);
      int resId =
          (count > 1) ? R.string.consultations_count_plural : R.string.consultations_count_singular;
      binding.subscriptionConsultationsCount.setText(fragment.getString(resId, count));
    } else {
      binding.subscriptionConsultationsCount.setText(availableConsultation);
    }

    binding.subscriptionDurationCount.setText(subscription.getDuration());

    LayoutInflater inflater = LayoutInflater.from(fragment.getContext());

    List<String> specialities = subscription.getDoctorSpecialities();
    // Old tags are removed first, so binding again does not stack a second set.
    binding.flSpecialities.removeAllViews();
    for (String tag : specialities) {
      LinearLayout container = binding.flSpecialities;
      Objects.requireNonNull(container);
      addSpecialityTag(inflater, tag, result -> container.addView((View) result));
    }

    List<SubscriptionDoctorsData> doctors = subscription.getDoctors();
    // With a null or empty doctor list, the message view replaces the list.
    if (doctors != null && !doctors.isEmpty()) {
      binding.txtDoctorAll.setVisibility(View.GONE);
      binding.rvSubscriptionDoctors.setVisibility(View.VISIBLE);
      doctorsList.clear();
      doctorsList.addAll(subscription.getDoctors());
      doctorsAdapter.notifyDataSetChanged();
    } else {
      binding.txtDoctorAll.setVisibility(View.VISIBLE);
      binding.rvSubscriptionDoctors.setVisibility(View.GONE);
    }
    binding.scrollLayout.setVisibility(View.VISIBLE);
    binding.subsConsultNowBtn.setVisibility(View.VISIBLE);

    // A user who already has a package cannot subscribe again; the button is disabled and tinted
    // grey.
    if (fragment.hasUserPackage()) {
      binding.subsConsultNowBtn.setEnabled(false);
      binding.subsConsultNowBtn.setBackgroundTintList(
          AppCompatResources.getColorStateList(fragment.getContext(), R.color.border_color_grey));
    } else {
      binding.subsConsultNowBtn.setEnabled(true);
    }
  }

  public void setDoctorsCarouselAdapter(SubscriptionListAdapter adapter) {
    binding.recyclerViewSubscription.setLayoutManager(
        new LinearLayoutManager(fragment.getContext(), RecyclerView.HORIZONTAL, false));
    binding.recyclerViewSubscription.setHasFixedSize(true);
    binding.recyclerViewSubscription.setAdapter(adapter);
  }

  /**
   * Called from initViews, and each call adds another listener to the carousel.
   */
  public void setupScrollListener() {
    binding.recyclerViewSubscription.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
              // Only a fully visible item counts; NO_POSITION, returned when no item is fully in
              // view, is skipped.
              int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
              if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                fragment.scrollToSubscription(firstVisiblePosition);
              }
            }
          }
        });
  }

  /**
   * Hides the plan carousel and shows the message view in its place.
   */
  public void showNoDoctors() {
    binding.recyclerViewSubscription.setVisibility(View.GONE);
    binding.tvMessage.setVisibility(View.VISIBLE);
  }
}
