/*
 * Shows the user's active subscription package inside ActivePlansFragment through
 * ActiveSubscriptionBinding. It covers the title, price, duration, consultation counts, speciality
 * tags and the included doctors in a RecyclerView. The auto-renewal switch asks for confirmation
 * through a SimpleMessageDialog. A view tag marks programmatic switch changes so they skip the
 * dialog: bindSubscription and the "no" button set the tag before setChecked, and the listener
 * clears it. Adapter callbacks are routed to the host fragment, either to load the doctor or as a
 * converted SearchedDoctor. The constructor casts its host and binding, so they must be
 * ActivePlansFragment and ActiveSubscriptionBinding or it throws ClassCastException.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.SubscriptionDoctorsAdapter;
import com.tallevan.sehatkahani.databinding.ActiveSubscriptionBinding;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.entities.SubscriptionDetailEntity;
import com.tallevan.sehatkahani.entities.SubscriptionDoctorsData;
import com.tallevan.sehatkahani.entities.models.SearchedDoctor;
import com.tallevan.sehatkahani.fragments.ActivePlansFragment;
import com.tallevan.sehatkahani.interfaces.SubscriptionDoctorsCallback;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubscriptionPackageFragment extends BaseScreenView implements SubscriptionDoctorsCallback {
    private final ActiveSubscriptionBinding binding;
    private final ActivePlansFragment hostFragment;
    /**
     * The adapter is built once over the doctors field, so bindSubscription refreshes rows by
     * changing that same list.
     */
    private SubscriptionDoctorsAdapter doctorsAdapter;
    private List doctors;

    public SubscriptionPackageFragment(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        this.hostFragment = (ActivePlansFragment) host;
        this.binding = (ActiveSubscriptionBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        // No layout id is given; all views are reached through the binding passed to the
        // constructor.
        return View.NO_ID;
    }

    @Override
    protected void initViews() {
        doctors = new ArrayList<>();
        binding.rvSubscriptionDoctors.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvSubscriptionDoctors.setHasFixedSize(true);
        // Passing this as the callback routes the adapter's accept and reject events to onAccept
        // and onReject.
        doctorsAdapter = new SubscriptionDoctorsAdapter(getActivity(), doctors, Boolean.TRUE, this);
        binding.rvSubscriptionDoctors.setAdapter(doctorsAdapter);
    }

    @Override
    protected void setupListeners() {
        binding.presenceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Both messages are read once, when the listener is created in setupListeners.
            final String turnOnMessage = hostFragment.getString(R.string.auto_renewal_turn_on_msg);
            final String turnOffMessage = hostFragment.getString(R.string.auto_renewal_turn_off_msg);

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A tag marks a change made from code; it skips the confirmation once.
                if (binding.presenceSwitch.getTag() == null) {
                    showRenewalConfirmation(isChecked ? turnOnMessage : turnOffMessage, isChecked);
                } else
                    binding.presenceSwitch.setTag(null);
            }
        });
    }

    /**
     * On confirm, the switch keeps the user's new position and the host is asked to apply it.
     */
    private void onConfirmPositive(SimpleMessageDialog dialog, boolean isChecked, View v) {
        dialog.dismiss();
        hostFragment.changeSubscriptionStatus(isChecked);
    }

    /**
     * On cancel, the switch is flipped back with the tag set. For example, the user turns it on
     * and presses no: setChecked(false) fires the listener, which sees the tag, clears it and
     * shows no second dialog.
     */
    private void onConfirmNegative(SimpleMessageDialog dialog, boolean isChecked, View v) {
        dialog.dismiss();
        binding.presenceSwitch.setTag(1);
        binding.presenceSwitch.setChecked(!isChecked);
    }

    /**
     * Copies the subscription doctor into the model the host's doctor selection takes; fee and
     * experience values are turned into strings with String.valueOf.
     */
    public SearchedDoctor toSearchedDoctor(SubscriptionDoctorsData subscriptionDoctorsData) {
        SearchedDoctor doctor = new SearchedDoctor();
        doctor.setId(subscriptionDoctorsData.getId());
        doctor.setFirstName(subscriptionDoctorsData.getFirstName());
        doctor.setLastName(subscriptionDoctorsData.getLastName());
        doctor.setFee(String.valueOf(subscriptionDoctorsData.getFee()));
        doctor.setExperienceMonths(String.valueOf(subscriptionDoctorsData.getExperienceMonths()));
        doctor.setExperienceYears(String.valueOf(subscriptionDoctorsData.getExperienceYears()));
        doctor.setImgUrl(subscriptionDoctorsData.getPhoto());
        doctor.setQualifications(subscriptionDoctorsData.getDoctorQualifications());
        return doctor;
    }

    public void hideProgress() {
        binding.gifLoading.setVisibility(View.GONE);
    }

    public void hideInactiveSubscription() {
        binding.imgInactiveSubscription.setVisibility(View.GONE);
        binding.txtInactiveSubscription.setVisibility(View.GONE);
    }

    public void hideEmptyState() {
        binding.progressRenewal.setVisibility(View.GONE);
    }

    /**
     * Both buttons capture isChecked, so each response acts on the position the user chose. The
     * dialog lives in the host's child fragment manager under the "confirmation_dialog" tag.
     */
    public void showRenewalConfirmation(String message, boolean isChecked) {
        SimpleMessageDialog dialog = new SimpleMessageDialog();
        dialog.setExtras(new DialogExtras(
                hostFragment.getString(R.string.confirmation), message,
                v -> onConfirmPositive(dialog, isChecked, v),
                v -> onConfirmNegative(dialog, isChecked, v)));
        dialog.show(hostFragment.getChildFragmentManager(), "confirmation_dialog");
    }

    public void showProgress() {
        binding.gifLoading.setVisibility(View.VISIBLE);
    }

    public void showInactiveSubscription() {
        binding.imgInactiveSubscription.setVisibility(View.VISIBLE);
        binding.txtInactiveSubscription.setVisibility(View.VISIBLE);
    }

    public void showEmptyState() {
        binding.progressRenewal.setVisibility(View.VISIBLE);
    }

    /**
     * With no entity or no user package, only the inactive state is shown and every other view
     * keeps its earlier state.
     */
    public void bindSubscription(SubscriptionDetailEntity subscriptionDetailEntity) {
        if (subscriptionDetailEntity == null || subscriptionDetailEntity.getUserPackage() == null) {
            showInactiveSubscription();
            return;
        }

        binding.cardActiveSubscription.setVisibility(View.VISIBLE);
        binding.scrollExtraData.setVisibility(View.VISIBLE);
        // The switch is only set when renewal is on; the tag stops that setChecked from opening
        // the dialog. When renewal is off, the switch is left as it was.
        if (subscriptionDetailEntity.isRenewalStatus()) {
            binding.presenceSwitch.setTag(1);
            binding.presenceSwitch.setChecked(subscriptionDetailEntity.isRenewalStatus());
        }
        binding.txtSubscriptionTitle.setText(subscriptionDetailEntity.getName());
        binding.txtSubscriptionPrice.setText(String.valueOf(subscriptionDetailEntity.getPrice()));
        // The duration is prefixed with "/ ", so a duration of "1 Month" shows as "/ 1 Month"
        // after the price.
        binding.subDuration.setText(TextUtils.concat("/ ", subscriptionDetailEntity.getUserPackage().getOriginalDuration()));
        String noOfConsultations = subscriptionDetailEntity.getNoOfConsultations(hostFragment.requireContext());
        // "Unlimited" is detected by comparing with the localized string, and then both
        // remaining-consultation rows are hidden.
        if (Objects.equals(hostFragment.getString(R.string.unlimited), noOfConsultations)) {
            binding.remainingConsulationText.setVisibility(View.GONE);
            binding.remainingConsultationCount.setVisibility(View.GONE);
        } else {
            binding.remainingConsultationCount.setText(subscriptionDetailEntity.getRemainingNoOfConsultations(hostFragment.requireContext()));
        }
        binding.consultationCountText.setText(noOfConsultations);
        binding.durationCount.setText(subscriptionDetailEntity.getUserPackage().getOriginalDuration());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Old tags are removed first so binding again does not duplicate specialities.
        binding.flSpecialities.removeAllViews();
        for (String speciality : subscriptionDetailEntity.getUserPackage().getAllSpecialities()) {
            TextView view = (TextView) inflater.inflate(R.layout.subscription_doctor_sp_tag, binding.flSpecialities, false);
            view.setText(speciality);
            binding.flSpecialities.addView(view);
        }

        // This local list shadows the adapter's field; its items are copied into the field below.
        List doctors = subscriptionDetailEntity.getUserPackage().getDoctors();
        // A null or empty doctor list shows the txtDoctorAll text instead of the list.
        if (doctors == null || doctors.isEmpty()) {
            binding.txtDoctorAll.setVisibility(View.VISIBLE);
            binding.rvSubscriptionDoctors.setVisibility(View.GONE);
        } else {
            binding.txtDoctorAll.setVisibility(View.GONE);
            binding.rvSubscriptionDoctors.setVisibility(View.VISIBLE);
            // Replaces the adapter's list; rows from an earlier bind are removed.
            this.doctors.clear();
            this.doctors.addAll(doctors);
            doctorsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAccept(SubscriptionDoctorsData subscriptionDoctorsData) {
        // The raw subscription doctor goes to the host, which loads that doctor for a
        // consultation.
        hostFragment.loadDoctorForConsultation(subscriptionDoctorsData);
    }

    @Override
    public void onReject(SubscriptionDoctorsData subscriptionDoctorsData) {
        // The doctor is converted to a SearchedDoctor first, because the host's selection path
        // takes that type.
        SearchedDoctor searchedDoctor = toSearchedDoctor(subscriptionDoctorsData);
        hostFragment.onDoctorSelected(searchedDoctor);
    }
}
