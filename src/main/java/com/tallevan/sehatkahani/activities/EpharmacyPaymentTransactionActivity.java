/*
 * Hosts the pharmacy payment view, exposes the amount passed in the intent, and lets the view
 * close the screen with a result and Intent of its choosing.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.views.activities.PharmacyPaymentActivityView;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class EpharmacyPaymentTransactionActivity extends BaseActivity {

	private double amount;

	public double getAmount() {
		return this.amount;
	}

	public void finishWithResult(int result, Intent intent) {
		setResult(result, intent);
		finish();
	}

	@Override
	protected BaseFragment createView(ScreenHost screenHost) {
		// Read before the view is built so getAmount is ready for it; a missing extra gives 0.
		this.amount = getIntent().getDoubleExtra("com.sehatkahani.app.extra_amount", 0);

		return new PharmacyPaymentActivityView(screenHost);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.logScreenView("Payment Transaction Screen",EpharmacyPaymentTransactionActivity.class);
	}
}
