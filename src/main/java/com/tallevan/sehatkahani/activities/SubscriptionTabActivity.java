package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.activities.SubscriptionTabView;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

/**
 * Shows subscription tabs chosen by the "filter" intent extra.
 */
public class SubscriptionTabActivity extends SessionBaseActivity {

    private SubscriptionTabView subscriptionView;

    /**
     * Creates the subscription tab view.
     *
     * Initializes the view using the provided screen host.
     *
     * @param host screen host
     * @return the subscription tab fragment
     */
    @Override
    protected BaseFragment createView(ScreenHost host) {
        subscriptionView = new SubscriptionTabView(host);
        return subscriptionView;
    }

    /**
     * Sets up the subscription tab view based on provided filter.
     *
     * Retrieves the filter type from intent and shows corresponding tabs.
     *
     * @param savedInstanceState bundle containing saved instance data (if any)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("filter");
        // subscriptionView is set in createView, so this relies on super.onCreate having called
        // it. A missing filter passes null to showTabs.
        subscriptionView.showTabs(type);
    }

    /**
     * Hides the keyboard and logs the screen view for the subscription activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the keyboard on every resume, including when returning from another screen.
        AppUtils.hideKeyboard(this);
        AnalyticsTracker.logScreenView("Subscription Screen", SubscriptionTabActivity.class);
    }
}
