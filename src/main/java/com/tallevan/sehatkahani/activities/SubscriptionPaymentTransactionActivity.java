package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.views.fragments.SubscriptionPaymentFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

/**
 * Hosts SubscriptionPaymentFragment and returns its payment outcome to the calling activity
 * through finishWithResult.
 */
public class SubscriptionPaymentTransactionActivity extends BaseActivity {


    /**
     * Finishes the payment transaction activity with the given result.
     *
     * If a Telenor package flag is detected in the intent, sends a Telenor
     * transaction completion event to Firebase Analytics and logs a debug message.
     * Returns the provided result code and intent to the calling activity.
     *
     * @param resultCode result code indicating the payment outcome
     * @param data       optional result intent
     */
    public void finishWithResult(int resultCode, Intent data) {

        // Only an int extra equal to 1 marks the package flow; a missing extra defaults to 0 and
        // logs nothing.
        if (getIntent().getIntExtra("telenorPackage", 0) == 1) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putString("Transaction", " Telenor Transaction has been done");
            mFirebaseAnalytics.logEvent("telenor_subscription", bundle);
            Log.d("TransactionEvent", "Telenor Transaction done.");
        }

        setResult(resultCode, data);
        finish();
    }


    /**
     * Creates the subscription payment fragment view.
     *
     * Attaches the host screen and returns the subscription payment fragment.
     *
     * @param host screen host for payment flow
     * @return the subscription payment fragment
     */
    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new SubscriptionPaymentFragment(host);
    }

    /**
     * Handles back press for the payment flow.
     *
     * Finishes the activity with a canceled result and no result data.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always reports RESULT_CANCELED with no data, and still logs the package event when
        // the flag is set.
        finishWithResult(RESULT_CANCELED, null);
    }

    /**
     * Logs the analytics screen view for the subscription payment screen.
     *
     * Called when the activity is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Subscription Payment Screen", SubscriptionPaymentTransactionActivity.class);
    }
}
