/*
 * Runs the reset-password form: two masked password fields whose values are checked locally before
 * the new password goes to the hosting ResetPasswordActivity. showSuccess and showFailure, called
 * from outside, both replace the form with one shared result panel and differ only in heading,
 * colour, message and OK button text. The OK button's tag carries the outcome from those methods
 * to onOkClick, which chooses the next screen and then finishes the activity.
 */
package com.tallevan.sehatkahani.views.activities;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.activities.ResetPasswordActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.helpers.InputHelper;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.utilities.UiUtils;

public class ResetPasswordView extends BaseScreenView {

    private TextInputLayout passwordLayout;
    private TextInputLayout confirmPasswordLayout;
    private Button submitButton;
    private Button okButton;
    private LinearLayout formLayout;
    private LinearLayout successLayout;

    private TextView headingText;
    private TextView descriptionText;

    public ResetPasswordView(ScreenHost host) {
        super(host);
    }

    /**
     * Returns the progress-bar layout id as this view's content region.
     */
    @Override
    protected int getContentId() {
        return R.id.layoutProgressBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_reset_password_activity;
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    private void bindViews() {
        passwordLayout = (TextInputLayout) findView(R.id.tilPassword);
        confirmPasswordLayout = (TextInputLayout) findView(R.id.tilConfirmPassword);
        submitButton = (Button) findView(R.id.btnSubmit);
        okButton = (Button) findView(R.id.btnOk);
        formLayout = (LinearLayout) findView(R.id.layoutResetPassword);
        successLayout = (LinearLayout) findView(R.id.layoutForgetPasswordSuccess);
        headingText = (TextView) findView(R.id.tvPasswordResetHeading);
        descriptionText = (TextView) findView(R.id.tvPasswordResetDesc);
        // Masks the typed characters in both fields.
        passwordLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());

    }

    @Override
    public void setupListeners() {
        submitButton.setOnClickListener(this::onSubmitClick);
        okButton.setOnClickListener(this::onOkClick);
    }

    /**
     * With no network, the form is neither validated nor sent; only the snackbar appears.
     */
    private void onSubmitClick(View v) {
        AppUtils.hideKeyboard((ResetPasswordActivity) host);
        if (LogoutHelper.isNetworkAvailable(((ResetPasswordActivity) host).getBaseContext())) {
            submitNewPassword();
        } else {
            ((ResetPasswordActivity) host).showNoNetworkSnackbar();
        }
    }

    /**
     * A null tag means neither result method has run yet, which is treated like a failure; in
     * every case the activity finishes after navigation.
     */
    private void onOkClick(View v) {
        // The button's tag records whether the last reset succeeded
        if (okButton.getTag() != null && (boolean) okButton.getTag()) {
            ((ResetPasswordActivity) host).goToAccount();
        } else {
            ((ResetPasswordActivity) host).navigateToAccountAndForgot();
        }
        getActivity().finish();
    }

    /**
     * Both validators are called before the result is combined, so each layout is passed to its
     * own check even when the other fails; e.g. a valid password with a mismatched confirmation
     * gives false and sends nothing.
     */
    public void submitNewPassword() {
        String password = passwordLayout.getEditText().getText().toString();
        String confirmPassword = confirmPasswordLayout.getEditText().getText().toString();
        boolean isPasswordValid = InputHelper.validatePassword(password, passwordLayout);
        boolean isConfirmValid = InputHelper.validateConfirmPassword(password, confirmPassword, confirmPasswordLayout) & isPasswordValid;

        if (isConfirmValid) {
            showContent();
            ((ResetPasswordActivity) host).resetPassword(password);

        }
    }

    /**
     * Hides the soft keyboard using the password field as the anchor view.
     */
    public void hideKeyboard() {
        UiUtils.hideKeyboard(passwordLayout.getEditText(), host.getActivity());
    }

    /**
     * Reuses the success panel for the failure case, setting the accent colour and Resend text,
     * and tags the OK button false so onOkClick takes the account-and-forgot route.
     */
    public void showFailure(String message) {
        hideContent();
        headingText.setText(R.string.heading_password_reset_unsuccessful);
        descriptionText.setText(message);
        headingText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        okButton.setText(R.string.resend);
        formLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        okButton.setTag(false);
    }

    /**
     * Tags the OK button true so onOkClick goes to the account screen.
     */
    public void showSuccess() {
        hideContent();
        headingText.setText(R.string.heading_password_reset_success);
        descriptionText.setText(R.string.desc_reset_password_success);
        headingText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        okButton.setText(R.string.continues);
        formLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        okButton.setTag(true);
    }
}
