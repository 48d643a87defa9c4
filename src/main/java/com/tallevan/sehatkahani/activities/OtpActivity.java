/*
 * Runs the one-time-password check for a phone number and lets the user switch the code to an
 * email address. Every send or verify request first starts the platform SMS retriever, and only
 * when that task succeeds is the OTP, carrying a code or an empty string, sent to the server. The
 * response type decides the outcome: "verification" returns RESULT_OK with the email, "generate"
 * shows the sent state, and any other type cancels. The email dialog checks the account before the
 * OTP target is switched to email. The SMS broadcast receiver is registered on resume and
 * unregistered on stop.
 */
package com.tallevan.sehatkahani.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.OtpBinding;
import com.tallevan.sehatkahani.dialogs.OtpEmailDialog;
import com.tallevan.sehatkahani.entities.OTP;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.OtpResponse;
import com.tallevan.sehatkahani.manager.SmsRetrieverReceiver;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.SimpleCallback;
import com.tallevan.sehatkahani.service.input.CheckAccountRequest;
import com.tallevan.sehatkahani.service.interfaces.OtpService;
import com.tallevan.sehatkahani.views.activities.OtpView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.views.BaseFragment;

public class OtpActivity extends SessionBaseActivity implements OtpEmailDialog.EmailSubmitListener {

    private OtpService otpService;

    private OtpView screen;
    private OtpEmailDialog emailDialog;

    private String phone;
    private String email;

    /**
     * Request body shared by every send or verify call; the msisdn and email fields are swapped to
     * choose where the code goes.
     */
    private OTP otp;

    private SmsRetrieverReceiver smsReceiver;

    /**
     * Read from an intent extra and passed to the email dialog when it is shown.
     */
    private boolean disableEmailField;

    private void finishWithEmail() {
        Intent intent = new Intent();

        String otpEmail = otp.getEmail();

        // The email extra is added only when the OTP holds a non-empty email; the result is
        // RESULT_OK either way.
        if (otpEmail != null && !otpEmail.isEmpty()) {
            intent.putExtra("AccountActivity.extra_return_email", otpEmail);
        }

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    private void onOtpResponse(BaseResponse response) {
        OtpResponse otpResponse = (OtpResponse) response;

        // The type is lower-cased and trimmed before comparison, so a value such as "Generate "
        // matches "generate".
        String otpType = otpResponse.getOtpResponseData().getType().toLowerCase().trim();

        if (otpType.equals("verification")) {
            finishWithEmail();
        } else if (otpType.equals("generate")) {
            // The flag is true when the msisdn is empty, which happens after onEmailConfirmed
            // cleared it for email delivery.
            screen.showSentState(TextUtils.isEmpty(otp.getMsisdn()));
        } else {
            cancel();
        }
    }

    private void onOtpRequestFailed(ErrorResponse errorResponse) {
        showError(errorResponse.getMessage());
    }

    private void onSmsRetrieverComplete(boolean retrieved, String code, Task<Void> task) {
        if (task.isSuccessful()) {
            // A plain request passes retrieved as false, so an empty code is sent; only
            // onSmsCodeReceived supplies a real code.
            if (!retrieved) {
                otp.setOtpCode("");
            } else {
                otp.setOtpCode(code);
            }

            otpService.sendOrVerifyOTP(otp)
                    .enqueue(new SimpleCallback<BaseResponse>(this,
                            this::onOtpResponse,
                            this::onOtpRequestFailed));
        } else {
            // The message may stay null, in which case showError skips the toast but still resets
            // the OTP fields.
            String message = null;
            if (task.getException() != null) {
                message = task.getException().getMessage();
            }
            showError(message);
        }
    }

    private void onEmailChecked(String email, BaseResponse response) {
        // Stores the email only after the account check succeeds, so a later submission of the
        // same address skips the check.
        this.email = email;
        onEmailConfirmed();
        emailDialog.dismiss();
    }

    private void onAccountCheckFailed(ErrorResponse error) {
        emailDialog.showAccountExistsError();
    }

    private void showError(String message) {
        // Re-enables and clears the OTP inputs so the user can try again after any failure.
        screen.setOtpEnabled(true);
        screen.clearOtpFields();

        if (!StringUtils.isBlank(message)) {
            showMessage(message);
        }
    }

    private void registerSmsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        smsReceiver = new SmsRetrieverReceiver();
        // The receiver is exported but accepts only broadcasts from senders holding
        // SmsRetriever.SEND_PERMISSION.
        ContextCompat.registerReceiver(this, smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }

    private void onEmailConfirmed() {
        // Clearing the msisdn sends the next code to the email, and showSentState later receives
        // true.
        otp.setMsisdn("");
        otp.setEmail(email);
        screen.showSendingState();
        requestOtp();
    }

    private void requestOtp() {
        startSmsRetrieval(null, false);
    }

    /**
     * The SMS retriever is started before every send or verify request, so the server call waits
     * for that task to complete.
     */
    private void startSmsRetrieval(String code, boolean retrieved) {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();

        task.addOnCompleteListener(this, (param) -> onSmsRetrieverComplete(retrieved, code, param));
    }

    private void showEmailDialog() {
        // Only creates the dialog and sets its listener; showEmailDialogIfNotShown displays it
        // later.
        emailDialog = new OtpEmailDialog();
        emailDialog.setListener(this);
    }

    private void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            try {
                unregisterReceiver(smsReceiver);
                // The field is cleared only after a successful unregister, so the next onResume
                // registers a fresh receiver.
                smsReceiver = null;
            } catch (IllegalArgumentException e) {
                // Receiver not registered
            }
        }
    }

    @Override
    public void onEmailSubmitted(String email) {
        // Resubmitting the stored email skips the account check and switches to email delivery
        // immediately.
        if (this.email != null && TextUtils.equals(this.email, email)) {
            emailDialog.dismiss();
            onEmailConfirmed();
        } else {
            // Any other address is checked first; on success onEmailChecked switches to email, and
            // on failure the dialog shows the account-exists error.
            CheckAccountRequest request = new CheckAccountRequest(email, "");
            otpService.checkUserExists(request)
                    .enqueue(new SimpleCallback<>(this,
                            (response) -> onEmailChecked(email, response),
                            this::onAccountCheckFailed));
        }
    }

    public void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        return screen = new OtpView(host, OtpBinding.inflate(getLayoutInflater()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phone = getIntent().getStringExtra("OtpActivity.extra_phone");

        // With no phone extra the activity cancels at once, and otp, otpService and emailDialog
        // stay null.
        if (StringUtils.isBlank(phone)) {
            cancel();
        } else {
            email = getIntent().getStringExtra("OtpActivity.extra_email");
            otpService = ((ServiceFactory) serviceFactory).getOtpService();
            otp = new OTP();
            otp.setMsisdn(phone);
            // The first request is sent to the phone number before the email dialog is created.
            requestOtp();
            showEmailDialog();

            disableEmailField = getIntent().getBooleanExtra("OtpActivity.extra_disable_email_field", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("OTP Screen", OtpActivity.class);
        if (smsReceiver == null) {
            registerSmsReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterSmsReceiver();
    }

    public void showEmailDialogIfNotShown() {
        // The isAdded check stops the same dialog fragment from being added twice.
        if (!emailDialog.isAdded()) {
            emailDialog.setEmailArguments(email, disableEmailField);
            emailDialog.show(getSupportFragmentManager(), "otp_email_dialog");
        }
    }

    public void switchToPhoneOtp() {
        // Restores the phone number from the intent extra and clears the email, so the next code
        // goes to the phone.
        otp.setEmail("");
        otp.setMsisdn(phone);
        requestOtp();
    }

    public void onSmsCodeReceived(String code) {
        // A code delivered by the receiver is sent with retrieved set to true, which makes the
        // request a verification.
        startSmsRetrieval(code, true);
    }
}
