/*
 * Change-password form with three masked fields: old, new and confirmation. A submit tap hides the
 * keyboard and runs the field checks. Only when every check passes does it call showContent and
 * pass the old and new passwords to the hosting ChangePasswordActivity.
 */
package com.tallevan.sehatkahani.views.activities;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.tallevan.sehatkahani.activities.ChangePasswordActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.helpers.InputHelper;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class ChangePasswordView extends BaseScreenView {

    private TextInputLayout passwordLayout;
    private TextInputLayout confirmPasswordLayout;
    private TextInputLayout oldPasswordLayout;
    private Button submitButton;

    public ChangePasswordView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_change_password_activity;
    }

    @Override
    protected void initViews() {

        oldPasswordLayout = findView(R.id.tilOldPassword);
        passwordLayout = findView(R.id.tilPassword);
        confirmPasswordLayout = findView(R.id.tilConfirmPassword);
        submitButton = findView(R.id.btnSubmit);
        // All three fields get a password transformation, so typed characters are masked
        // regardless of how the layout XML configures the inputs.
        oldPasswordLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        passwordLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordLayout.getEditText().setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void setupListeners() {
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    private void onSubmitClicked(View view) {
        AppUtils.hideKeyboard((ChangePasswordActivity) host);
        submit();
    }

    /**
     * Each check runs even after an earlier one fails, instead of returning at the first failure.
     * That way every invalid field gets its own error at once. The confirm check compares the new
     * password with its repeat and sets its error on the confirm field.
     */
    private boolean isInputValid() {
        boolean valid = true;

        if (!InputHelper.validateRequiredField(oldPasswordLayout))
            valid = false;

        if (!InputHelper.validateRequiredField(passwordLayout))
            valid = false;

        if (!InputHelper.validateConfirmPassword(passwordLayout.getText(), confirmPasswordLayout.getText(), confirmPasswordLayout))
            valid = false;

        return valid;
    }

    public void submit() {
        if (isInputValid()) {
            // This runs before the activity call, so the view switches to its content state while
            // the change request is in flight.
            showContent();
            ((ChangePasswordActivity) host).changePassword(oldPasswordLayout.getText(), passwordLayout.getText());
        }
    }

    /**
     * The content id is the progress-bar layout, so the view that showContent treats as content is
     * that layout rather than the form.
     */
    @Override
    protected int getContentId() {
        return R.id.layoutProgressBar;
    }
}
