/*
 * Hosts the pharmacy order history screen: a pager of order lists, a badge count refreshed by a
 * background helper while the screen is resumed, and an entry point to checkout. A status id
 * returned from the track-order screen is passed to the shared OrderViewModel.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.adapters.OrdersPagerAdapter;
import com.tallevan.sehatkahani.databinding.ActivityEpharmacyOrdersHistoryBinding;
import com.tallevan.sehatkahani.helpers.LocationHelper;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.viewmodels.OrderViewModel;
import com.tallevan.sehatkahani.views.activities.PharmacyOrdersHistoryView;
import com.skydoves.balloon.Balloon;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class PharmacyOrdersHistoryActivity extends SessionBaseActivity {
    private PharmacyOrdersHistoryView ordersView;
    private OrderViewModel ordersViewModel;
    private LocationHelper orderStatusMonitor;
    private Balloon loadingBalloon;

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        ActivityEpharmacyOrdersHistoryBinding binding = ActivityEpharmacyOrdersHistoryBinding.inflate(getLayoutInflater());
        this.ordersView = new PharmacyOrdersHistoryView(screenHost, binding);
        return this.ordersView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the track-order request code; a missing result gives status -1, which is still
        // passed to the view model.
        if(100 == requestCode){
            Log.d("TAG", "onActivityResult: got result data from track order screen");
            // Handle the returned data
            int orderStatusId = data != null ? data.getIntExtra("com.sehatkahani.app.extra_order_status_id", -1) : -1;
            Log.d("TAG", "onActivityResult: Status: "+orderStatusId);
            ordersViewModel.setStatus(orderStatusId);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupAdapter uses ordersView, so it relies on createView having run during
        // super.onCreate.
        setupAdapter();
        this.orderStatusMonitor = new LocationHelper(this);
        initViewModel();
    }

    private void initViewModel(){
        ordersViewModel = new ViewModelProvider(this).get(OrderViewModel.class);
    }

    @Override
    public void onDestroy() {
        orderStatusMonitor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badge updates restart on every resume, and the helper is shut down in onDestroy.
        orderStatusMonitor.runInBackground(count -> onOrderStatusChanged((Integer) count));
    }

    private void onOrderStatusChanged(Integer count){
        ordersView.setBadgeCount(count);
    }

    private void setupAdapter(){
        OrdersPagerAdapter adapter = new OrdersPagerAdapter(getSupportFragmentManager(), this);
        ordersView.setPagerAdapter(adapter);
    }

    public void onCheckoutClicked() {
        // Checkout opens only while the view reports its loader as visible; otherwise an
        // empty-cart balloon, created once and reused, is shown below the content.
        if(ordersView.isLoaderVisible()){
            Intent checkoutIntent = new Intent(this, PharmacyCheckoutActivity.class);
            startActivity(checkoutIntent);
        } else {
            if(loadingBalloon == null){
                loadingBalloon = AppUtils.showEmptyCartBalloon(this);
            }
            loadingBalloon.showAlignBottom(ordersView.getContentView());
        }
    }
}
