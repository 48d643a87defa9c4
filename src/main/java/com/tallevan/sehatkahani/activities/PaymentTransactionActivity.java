/*
 * Holds the payment parameters read from the launching intent and hosts the consultation payment
 * view. createView copies the extras only when a "doctorId" extra is present; otherwise the fields
 * keep their defaults. Back and exit go through onExitRequested. An instant consultation finishes
 * at once with RESULT_CANCELED. Otherwise the appointment is deleted on the server first, and the
 * activity finishes with RESULT_CANCELED whether the deletion succeeds or fails.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.tallevan.sehatkahani.views.activities.ConsultationPaymentActivityView;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class PaymentTransactionActivity extends BaseActivity {

    /**
     * 0 when the intent lacks doctorId, and -1 when doctorId is present but appointmentId is not.
     */
    private long appointmentId = 0;

    private boolean instantConsultation =  false;

    private boolean isGp;

    private String doctorId;
    public String promoId;
    private String doctorFee;

    public int feesAdjustmentId;

    private static final String TAG = "PaymentTransactionActivity";

    @Override
    protected BaseFragment createView(ScreenHost host) {
        // Every extra is gated on doctorId; for example, an intent with appointmentId 42 but no
        // doctorId leaves appointmentId at 0.
        if (getIntent() != null && getIntent().hasExtra("doctorId")) {
            appointmentId = getIntent().getLongExtra("appointmentId", -1L);
            instantConsultation = getIntent().getBooleanExtra("instantConsultation", false);
            promoId = getIntent().getStringExtra("promoId");
            doctorId = getIntent().getStringExtra("doctorId");
            doctorFee = getIntent().getStringExtra("doctorFee");
            feesAdjustmentId = getIntent().getIntExtra("feesAdjustmentId", 0);
            isGp = getIntent().getBooleanExtra("PaymentTransactionActivity.extra_is_gp", false);
        }
        return new ConsultationPaymentActivityView(host);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen directly; onExitRequested decides
        // how it finishes.
        onExitRequested();
    }

    public void onExitRequested() {
        if (isInstantConsultation()) {
            finishWithResult(RESULT_CANCELED, null);
        } else {
            // The activity stays open until the delete request returns, and both callbacks then
            // finish it.
            deleteAppointment(getAppointmentId());
        }

    }

    private void deleteAppointment(long appointmentId) {
        ServiceCallback<SuccessEmptyResponseSK> serviceCallback = new ServiceCallback<SuccessEmptyResponseSK>(this) {

            @Override
            protected void onFailure(ErrorResponse errorResponse, int requestCode) {
                // A failed delete still finishes with RESULT_CANCELED after showing the message.
                PaymentTransactionActivity.this.showMessage(errorResponse.getMessage());
                PaymentTransactionActivity.this.finishWithResult(RESULT_CANCELED, null);
            }

            @Override
            protected void onSuccess(SuccessEmptyResponseSK responseSK, int requestCode) {
                handleSuccess(responseSK, requestCode);
            }

            protected void handleSuccess(SuccessEmptyResponseSK responseSK, int requestCode) {
                // A successful delete only logs the server message under TAG before finishing.
                AppLogger.getInstance().logInfo(PaymentTransactionActivity.getTag(), responseSK.getMessage());
                PaymentTransactionActivity.this.finishWithResult(RESULT_CANCELED, null);
            }
        };

        ((ServiceFactory) serviceFactory).getPastAppointmentService().deleteAppointment(appointmentId).enqueue(serviceCallback);
    }


    public long getAppointmentId() {
        return appointmentId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public boolean isGp() {
        return isGp;
    }

    public boolean isInstantConsultation() {
        return instantConsultation;
    }

    /**
     * Public so the payment view can close the screen with its own result code and data.
     */
    public void finishWithResult(int resultCode, Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Gives the anonymous delete callback the log tag.
     */
    static String getTag() {
        return TAG;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Payment Transaction Screen", PaymentTransactionActivity.class);
    }
}
