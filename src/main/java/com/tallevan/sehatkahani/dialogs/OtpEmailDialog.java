/*
 * Collects an email address, validates it, and passes it to a listener while a loader is shown.
 * setupViews looks up the views, fills the field from the arguments, wires both buttons and
 * applies the field's enabled state. Callers set those arguments with setEmailArguments before the
 * views are built. A valid address hides the error and switches to a loading state that hides the
 * buttons and blocks cancelling. The listener then receives the address. The caller ends that
 * state by calling showAccountExistsError, which shows the message and brings the buttons back.
 */
package com.tallevan.sehatkahani.dialogs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.helpers.validation.Validator;
import com.tallevan.sehatkahani.helpers.validation.ValidatorFactory;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.google.android.material.card.MaterialCardView;
import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public class OtpEmailDialog extends BaseDialogFragment {

    private EditText emailField;
    private Button sendButton;
    private TextView errorText;
    private Button closeButton;
    private LinearLayout buttonsLayout;
    private GifImageView loaderView;
    private MaterialCardView emailCard;
    /**
     * Stays null until setListener is called; until then the send button does nothing.
     */
    private EmailSubmitListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.view_otp_email_dialog;
    }

    @Override
    protected void setupViews(View rootView) {
        emailField = (EditText) findView(rootView, R.id.edit_otp_email);
        sendButton = (Button) findView(rootView, R.id.btn_send_otp_email);
        errorText = (TextView) findView(rootView, R.id.txt_otp_email_error);
        closeButton = (Button) findView(rootView, R.id.btn_close_otp_email);
        buttonsLayout = (LinearLayout) findView(rootView, R.id.linear_otp_email_btns);
        loaderView = (GifImageView) findView(rootView, R.id.otp_email_loader);
        emailCard = (MaterialCardView) findView(rootView, R.id.card_edit_otp_email);

        loadEmailArgument();
        setupListeners();
        applyEmailFieldState();
    }

    private void setupListeners() {
        sendButton.setOnClickListener(this::onSendClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onSendClicked(View v) {
        // With no listener the click is ignored completely, so no validation message appears
        // either.
        if(listener == null) {
            return;
        }

        // Trimming means spaces around the address neither fail validation nor reach the listener.
        final String email = emailField.getText().toString().trim();

        final Validator.ValidationResult validation = ValidatorFactory.forField(requireContext(), "email").validate(email);

        // Only a ValidationFailure shows an error, using its exception's message; any other result
        // counts as success.
        if (validation instanceof Validator.ValidationResult.ValidationFailure) {
            final Validator.ValidationResult.ValidationFailure failure = (Validator.ValidationResult.ValidationFailure) validation;
            showError(true);
            errorText.setText(failure.getException().getMessage());
        } else {
            showError(false);
            setLoading(true);
            listener.onEmailSubmitted(email);
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void showError(boolean show) {
        errorText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * While loading, the button row is hidden and back press or outside touch cannot cancel, so
     * the dialog stays until the caller ends loading.
     */
    private void setLoading(boolean loading) {
        buttonsLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
        loaderView.setVisibility(loading ? View.VISIBLE : View.GONE);
        setCancelable(!loading);
    }

    /**
     * With no arguments the field keeps its layout text and stays enabled.
     */
    private void loadEmailArgument() {
        if(getArguments() == null) {
            return;
        }

        emailField.setText(getArguments().getString("OTPEmailDialog.key_email"));
    }

    private void applyEmailFieldState() {
        if(getArguments() == null) {
            return;
        }

        // getBoolean returns false for a missing key, which leaves the field editable with the
        // normal background.
        final boolean disableField = getArguments().getBoolean("OTPEmailDialog.key_disable_email_field");

        emailCard.setCardBackgroundColor(androidx.appcompat.content.res.AppCompatResources.getColorStateList(requireContext(),
                disableField ? R.color.grayColor : R.color.requestBackgroundColor));

        emailField.setEnabled(!disableField);
    }

    /**
     * The arguments are read only in setupViews, so this has to run before the dialog's views are
     * created.
     */
    public void setEmailArguments(String email, boolean disableField) {
        var args = new Bundle();
        args.putString("OTPEmailDialog.key_email", email);
        args.putBoolean("OTPEmailDialog.key_disable_email_field", disableField);

        setArguments(args);
    }

    @Override
    public void onResume() {
        DialogHelper.setDialogSize(requireDialog(), 0.85, ViewGroup.LayoutParams.WRAP_CONTENT);

        requireDialog().getWindow().setBackgroundDrawable(
                androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));

        super.onResume();
    }

    public void setListener(EmailSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the views to exist. It clears the loading state so the user can edit the address and
     * send again.
     */
    public void showAccountExistsError() {
        errorText.setText(getString(R.string.otp_account_exists_error));
        showError(true);
        setLoading(false);
    }

    public interface EmailSubmitListener {
        void onEmailSubmitted(String email);
    }

}
