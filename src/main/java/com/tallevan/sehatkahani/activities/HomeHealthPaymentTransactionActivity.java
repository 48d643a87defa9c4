/*
 * Hosts a payment web view for an amount passed in the intent. finishWithResult sets the caller's
 * result and closes the screen in one step. Each resume is logged as a screen view.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.views.PaymentWebView;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class HomeHealthPaymentTransactionActivity extends BaseActivity {

    private PaymentWebView paymentView;
    private String amount;

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        // Null when the caller did not supply the extra.
        this.amount = getIntent().getStringExtra("com.sehatkahani.app.extra_amount");
        this.paymentView = new PaymentWebView(screenHost);
        return this.paymentView;
    }

    public String getAmount() {
        return amount;
    }

    public void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen counts as another view.
        AnalyticsTracker.logScreenView("Payment Transaction Screen", HomeHealthPaymentTransactionActivity.class);
    }
}
