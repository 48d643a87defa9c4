/*
 * Renders the order-tracking screen for TrackOrderFragment: a status list, an estimated delivery
 * time, a track-with-map card and a pharmacist card. The fragment drives visibility through the
 * show and hide methods. showRunning reveals the list and the waiting text, hides the progress bar
 * and sets the flag read by isRunning, while showTimer swaps the waiting text for the delivery
 * time. Tapping the map card calls notifyCallListener, and tapping the pharmacist card calls
 * dialSupport.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.ItemAdapter;
import com.tallevan.sehatkahani.databinding.EpharmacyOrderStatusBinding2;
import com.tallevan.sehatkahani.fragments.TrackOrderFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.talleno.android.interfaces.ScreenHost;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ScheduleView extends BaseScreenView {
    private final TrackOrderFragment fragment;
    /**
     * Set to true only by showRunning and never cleared in this class.
     */
    private boolean running;
    private final EpharmacyOrderStatusBinding2 binding;
    /**
     * Formats as day, short month name, year and 12-hour time with an am/pm marker, using the
     * device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());

    public ScheduleView(ScreenHost fragment, ViewBinding binding) {
        super(fragment, binding);
        this.fragment = (TrackOrderFragment) fragment;
        this.binding = (EpharmacyOrderStatusBinding2) binding;
    }

    private void onConfirmClick(View v) {
        fragment.notifyCallListener();
    }

    private void onCancelClick(View v) {
        fragment.dialSupport();
    }

    public void hideLabels() {
        binding.estimatedDeliveryTime.setVisibility(View.GONE);
        binding.estimatedDeliveryTimeLabel.setVisibility(View.GONE);
    }

    public void hideButton() {
        binding.cardTrackWithMap.setVisibility(View.GONE);
    }

    public void showTimer() {
        binding.waitingForDispatchedText.setVisibility(View.GONE);
        binding.estimatedDeliveryTime.setVisibility(View.VISIBLE);
    }

    public boolean isRunning() {
        return running;
    }

    public void setupList(ItemAdapter itemAdapter) {
        binding.listOrderStatus.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        binding.listOrderStatus.setAdapter(itemAdapter);
    }

    public void showButton() {
        binding.cardTrackWithMap.setVisibility(View.VISIBLE);
    }

    public void showRunning() {
        binding.estimatedDeliveryTimeLabel.setVisibility(View.VISIBLE);
        binding.waitingForDispatchedText.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        binding.listOrderStatus.setVisibility(View.VISIBLE);
        running = true;
    }

    public void setRemainingMinutes(Integer remainingMinutes) {
        // Adds the minutes to the current time; a negative value moves it into the past, and a
        // null Integer throws NullPointerException on unboxing.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, remainingMinutes);
        binding.estimatedDeliveryTime.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        // The arrow gif is turned 180 degrees only when the stored language string equals "Urdu"
        // exactly.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            binding.otpArrowGif.setRotation(180f);
        }
    }

    @Override
    protected void setupListeners() {
        // The map card triggers the fragment's call listener, and the pharmacist card dials
        // support.
        binding.cardTrackWithMap.setOnClickListener(this::onConfirmClick);
        binding.cardBottomPharmacist.setOnClickListener(this::onCancelClick);
    }
}
