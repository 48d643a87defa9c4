/*
 * Drives an order-tracking screen whose widgets come from a view binding rather than a layout id.
 * The constructor casts the host to the track-order activity, so only that activity can host it.
 * The back icon hands off to the activity's back handling. The activity can flatten or raise the
 * header card, or hide the tracking frame in favour of a failure message.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.EPharmacyTrackOrderActivity;
import com.tallevan.sehatkahani.databinding.EpharmacyTrackOrderBinding;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.talleno.android.interfaces.ScreenHost;

public class EPharmacyTrackOrderView extends BaseScreenView {

    private final EpharmacyTrackOrderBinding binding;
    private final EPharmacyTrackOrderActivity trackOrderActivity;

    public EPharmacyTrackOrderView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        trackOrderActivity = (EPharmacyTrackOrderActivity) host;
        this.binding = (EpharmacyTrackOrderBinding) binding;

    }

    // The layout comes from the view binding
    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {}

    @Override
    protected void setupListeners() {
        binding.imgBack.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onLanguageChanged() {
        // Sets an absolute rotation rather than adding to it, so repeated language changes leave
        // the icon at 180 degrees.
        binding.imgBack.setRotation(180);
    }

    private void onBackClick(View view) {
        trackOrderActivity.onBackPressed();
    }

    public void flattenCard() {
        binding.head.setElevation(0);
    }

    public void showEmptyState() {
        binding.frameTrackOrder.setVisibility(View.GONE);
        binding.txtFailMessage.setVisibility(View.VISIBLE);
    }

    public void raiseCard() {
        binding.head.setElevation(4);
    }
}
