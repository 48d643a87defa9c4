/*
 * Lets the user change the account password. changePassword shows progress, sends the old and new
 * passwords through the auth service and reports the outcome in an alert. On success, the alert's
 * OK button finishes the activity. On failure, the error message is shown and the alert leaves the
 * screen open for another attempt. Each resume logs a screen view to analytics.
 */
package com.tallevan.sehatkahani.activities;

import android.content.DialogInterface;
import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.service.input.ChangePasswordInput;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.activities.ChangePasswordView;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.views.BaseFragment;

public class ChangePasswordActivity extends SessionBaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.change_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public BaseFragment createView(ScreenHost host) {
        return new ChangePasswordView(host);
    }

    public void changePassword(String oldPassword, String newPassword) {
        startView();
        // The input takes the new password before the old one, followed by a fixed third value.
        ChangePasswordInput input = new ChangePasswordInput(newPassword, oldPassword, "1579700363202");
        createService()
                .getAuthService()
                .changePassword(input)
                .enqueue(new ApiCallback<SuccessEmptyResponseSK>(this) {
                    @Override
                    protected void onSuccess(SuccessEmptyResponseSK successEmptyResponseSK, int i) {
                        stopView();
                        showResultDialog(true, getString(R.string.msg_success_password_update));
                    }

                    @Override
                    protected void onFailure(ErrorResponse errorResponse, int i) {
                        stopView();
                        showErrorMessage(errorResponse.getMessage(), i);
                        showResultDialog(false, errorResponse.getMessage());
                    }
                });
    }

    /**
     * Dismisses the alert and closes the screen only when the call succeeded.
     */
    private void onResultDialogDismissed(boolean finishActivity, DialogInterface dialog, int btnId) {
        dialog.dismiss();
        if (finishActivity)
            finish();
    }

    /**
     * The alert has an empty title and a single OK button; its click handler carries
     * finishActivity through to onResultDialogDismissed.
     */
    private void showResultDialog(boolean finishActivity, String message) {
        stopView();
        AppUtils.showAlert("", message, getString(R.string.ok),
                (dialog, btnId) -> onResultDialogDismissed(finishActivity, dialog, btnId),
                getActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Change Password Screen", ChangePasswordActivity.class);
    }
}
