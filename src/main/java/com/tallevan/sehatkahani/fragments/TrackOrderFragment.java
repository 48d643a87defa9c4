/*
 * Shows live order tracking. It observes the activity-scoped TrackingViewModel and, for each
 * OrderStatusUpdateResponse, switches the ScheduleView to its running state, sets the timer,
 * labels and button by delivery state, and submits the merged status list to the ItemAdapter.
 * Outside code can register a TrackOrderListener, reached through notifyCallListener; dialSupport
 * opens the phone dialer.
 */
package com.tallevan.sehatkahani.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.adapters.ItemAdapter;
import com.tallevan.sehatkahani.databinding.EpharmacyOrderStatusBinding2;
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyTrackOrderStatus;
import com.tallevan.sehatkahani.entities.socket.OrderStatusUpdateResponse;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.viewmodels.TrackingViewModel;
import com.tallevan.sehatkahani.views.fragments.ScheduleView;
import com.talleno.android.interfaces.ScreenHost;

import java.util.List;

public class TrackOrderFragment extends BaseFragment {

    private TrackingViewModel trackOrderViewModel;
    private TrackOrderListener callListener;
    private ScheduleView trackOrderView;

    private ItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: super.onCreateView builds trackOrderView through createView, setupAdapter
        // needs that view, and the observer needs both the adapter and the view model.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setupAdapter();
        initViewModel();

        trackOrderViewModel.getResponse().observe(getViewLifecycleOwner(), response -> {
            applyOrderStatus((OrderStatusUpdateResponse) response);
        });

        return view;
    }

    @Override
    protected com.talleno.android.views.BaseFragment createView(ScreenHost screenHost) {
        trackOrderView = new ScheduleView(screenHost, EpharmacyOrderStatusBinding2.inflate(getLayoutInflater()));
        return trackOrderView;
    }

    private void initViewModel() {
        // Activity scope means updates posted by the activity or its other fragments reach this
        // fragment.
        trackOrderViewModel = new ViewModelProvider(requireActivity()).get(TrackingViewModel.class);
    }

    private void applyOrderStatus(OrderStatusUpdateResponse response) {

        // The isRunning check avoids calling showRunning again on every update.
        if (!trackOrderView.isRunning()) {
            trackOrderView.showRunning();
        }

        // Delivered or returned shows the timer and hides labels and button; dispatched shows the
        // timer with getActualDuration as remaining minutes and shows the button; any other state
        // leaves them unchanged.
        if (response.isDelivered() || response.isReturned()) {
            trackOrderView.showTimer();
            trackOrderView.hideLabels();
            trackOrderView.hideButton();
        } else if (response.isDispatched()) {
            trackOrderView.showTimer();
            trackOrderView.setRemainingMinutes(response.getActualDuration());
            trackOrderView.showButton();
        }


        // The raw status list is merged before it is submitted to the adapter.
        List<EpharmacyTrackOrderStatus> orderStatuses = EpharmacyTrackOrderStatus.Companion.merge(response.getStatusList());
        adapter.submitList(orderStatuses);
    }

    private void setupAdapter() {
        adapter = new ItemAdapter();
        trackOrderView.setupList(adapter);
    }

    public void dialSupport() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        intent.setData(Uri.parse("tel:02100000000"));
        startActivity(intent);
    }

    public void notifyCallListener() {
        // Does nothing when no listener has been set.
        if (callListener != null) callListener.onActionRequested();
    }

    public void setCallListener(TrackOrderListener callListener) {
        this.callListener = callListener;
    }

    public interface TrackOrderListener {
        void onActionRequested();
    }
}
