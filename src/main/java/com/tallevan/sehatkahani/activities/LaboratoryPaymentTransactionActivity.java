/*
 * Hosts the PaymentTransactionView screen and hands a result code and data back to the activity
 * that started it.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.views.activities.PaymentTransactionView;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

/**
 * Hosts the laboratory payment transaction screen and returns its result
 */
public class LaboratoryPaymentTransactionActivity extends BaseActivity {
    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new PaymentTransactionView(host);
    }

    public void finishWithResult(int resultCode, Intent data) {
        // Setting the result before finish lets the starting activity's onActivityResult receive
        // it.
        this.setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult(RESULT_CANCELED, null);
    }
}
