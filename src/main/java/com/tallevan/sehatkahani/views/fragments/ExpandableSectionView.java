/*
 * Drives the bottom order-tracking panel of a route map screen. A toggle button slides the panel
 * down and back up with a short animation, and another button tells the RouteMapFragment that the
 * route has ended. setDisplayedTime fills in the order id and a predicted arrival time. The
 * constructor casts the host to RouteMapFragment and the binding to EpharmacyRiderMapBinding, so
 * other types throw there. Toggle state lives in two booleans that initViews resets.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewbinding.ViewBinding;

import com.sehatkahani.app.R;
import com.tallevan.sehatkahani.databinding.EpharmacyRiderMapBinding;
import com.tallevan.sehatkahani.fragments.RouteMapFragment;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.talleno.android.interfaces.ScreenHost;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ExpandableSectionView extends BaseScreenView {
    private final SimpleDateFormat dateFormat;

    /**
     * expandNext chooses the action of the next toggle tap; collapsed is the value isExpanded
     * reads.
     */
    private boolean expandNext, collapsed;

    private final RouteMapFragment parent;
    private final EpharmacyRiderMapBinding binding;

    public ExpandableSectionView(ScreenHost screenHost, ViewBinding binding) {
        super(screenHost, binding);
        // The pattern gives day, short month name, year and 12-hour time with an AM/PM marker,
        // formatted in the device locale.
        dateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
        this.parent = (RouteMapFragment) screenHost;
        this.binding = (EpharmacyRiderMapBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        expandNext = true;
        collapsed = false;
    }

    @Override
    protected void setupListeners() {
        binding.orderDetailsButton.setOnClickListener(this::onCloseClick);
        binding.hideBottomImage.setOnClickListener(this::onToggleClick);
    }

    private void onCloseClick(View v) {
        this.parent.notifyRouteEnd();
    }

    private void onToggleClick(View v) {
        // Taps alternate, because expandNext flips after each one: the first tap calls expand, the
        // next calls collapse, and so on.
        if (expandNext) {
            expand();
            collapsed = true;
        } else {
            collapse();
            collapsed = false;
        }
        expandNext = !expandNext;
    }

    public void expand() {
        binding.hideBottomImage.setImageResource(R.drawable.ic_word_show);
        binding.orderTime.setVisibility(View.VISIBLE);
        // Shifts the panel down by its height less 100 px, leaving 100 px of it on screen; for
        // example, a height of 400 px gives a 300 px shift.
        binding.orderTrackingDetails.animate().setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator()).translationY(binding.orderTrackingDetails.getHeight() - 100).start();
    }

    public void collapse() {
        binding.hideBottomImage.setImageResource(R.drawable.ic_word_hide);
        binding.orderTime.setVisibility(View.GONE);
        // Clears any view animation before the property animation returns the panel to translation
        // 0.
        binding.orderTrackingDetails.clearAnimation();
        binding.orderTrackingDetails.animate().setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator()).translationY(0).start();
    }

    public void setDisplayedTime(String orderId, Integer minutes) {
        binding.trackingOrderId.setText(orderId);
        Calendar calendar = Calendar.getInstance();
        // minutes is unboxed here, so null throws; for example, 45 gives the time 45 minutes from
        // now.
        calendar.add(Calendar.MINUTE, minutes);
        Date arrivalTime = calendar.getTime();
        binding.trackingDeliveryTime.setText(dateFormat.format(arrivalTime));
    }

    public boolean isExpanded() {
        return !collapsed;
    }
}
