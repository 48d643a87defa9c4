/*
 * Drives the forgot-password screen: it binds an email field, a send button and an OK button, and
 * passes a reset request for the typed email to the hosting ForgotPasswordActivity. A send click
 * hides the keyboard, then checks the network, then validates the email, and only then makes the
 * activity's request. showSuccess is called from outside to swap the form for the confirmation
 * panel, whose OK button closes the activity. Every host call casts to ForgotPasswordActivity, so
 * the view only works with that host.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.tallevan.sehatkahani.activities.ForgotPasswordActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.EditText;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.helpers.InputHelper;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.utilities.UiUtils;

public class ForgotPasswordView extends BaseScreenView {

    private LinearLayout formLayout;
    private LinearLayout successLayout;
    private EditText emailInput;
    private TextInputLayout emailLayout;
    private Button sendButton;
    private Button okButton;

    public ForgotPasswordView(ScreenHost host) {
        super(host);
    }

    /**
     * With no network the snackbar is shown and validation is skipped; when validation fails
     * nothing is sent.
     */
    private void onSendClick(View view) {
        AppUtils.hideKeyboard((ForgotPasswordActivity) host);
        if (LogoutHelper.isNetworkAvailable(((ForgotPasswordActivity) host).getBaseContext())) {
            if (InputHelper.validateEmail(emailInput.getText().toString(), emailLayout)) {
                ((ForgotPasswordActivity) host).requestPasswordReset(emailInput.getText().toString());
            }
        } else {
            ((ForgotPasswordActivity) host).showNoNetworkSnackbar();
        }
    }

    private void onOkClick(View view) {
        ((ForgotPasswordActivity) host).finish();
    }

    public void hideKeyboard() {
        UiUtils.hideKeyboard(emailInput, host.getActivity());
    }

    /**
     * Hides the form and shows the success panel; nothing here switches back.
     */
    public void showSuccess() {
        formLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_forgot_password_activity;
    }

    @Override
    protected void initViews() {
        emailLayout = (TextInputLayout) findView(R.id.tilEmail);
        emailInput = (EditText) findView(R.id.editTxtEmail);
        sendButton = (Button) findView(R.id.btnSend);
        okButton = (Button) findView(R.id.btnOk);
        formLayout = (LinearLayout) findView(R.id.layoutForgetPassword);
        successLayout = (LinearLayout) findView(R.id.layoutForgetPasswordSuccess);
    }

    /**
     * Needs initViews to have run first, since both buttons are assigned there and would otherwise
     * be null.
     */
    @Override
    public void setupListeners() {
        sendButton.setOnClickListener(this::onSendClick);
        okButton.setOnClickListener(this::onOkClick);
    }

}
