/*
 * Validates form input and reports the result on the field itself: each validate method returns a
 * boolean and either sets or clears an error message. Email and password checks report through
 * FieldValidator.setErrorFromValidator and clear with null. Confirm-password, required and numeric
 * checks use TextInputLayout.setError and clear with an empty string. The email, password and
 * confirm-password checks test for blank input first, so blank input gets the "required" message,
 * not the format message.
 */
package com.tallevan.sehatkahani.helpers;

import android.util.Patterns;

import com.tallevan.sehatkahani.components.TextInputLayout;
import com.tallevan.sehatkahani.interfaces.FieldValidator;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;

import java.util.regex.Pattern;

import com.talleno.android.utilities.StringUtils;

public abstract class InputHelper {

    public static boolean validateEmail(String email, FieldValidator emailInputLayout) {
        if (StringUtils.isBlank(email)) {
            emailInputLayout.setErrorFromValidator(AppUtils.getAppString(R.string.email_is_required));
            return false;
        }
        // Blank input never reaches this check, so the format message is shown only for non-blank
        // text.
        if (!isValidEmail(email)) {
            emailInputLayout.setErrorFromValidator(AppUtils.getAppString(R.string.invalid_email_address));
            return false;
        }
        emailInputLayout.setErrorFromValidator(null);
        return true;
    }

    public static boolean validatePassword(String password, FieldValidator passwordInputLayout) {
        if (StringUtils.isBlank(password)) {
            passwordInputLayout.setErrorFromValidator(AppUtils.getAppString(R.string.password_is_required));
            return false;
        }
        if (!isValidPassword(password)) {
            passwordInputLayout.setErrorFromValidator(AppUtils.getAppString(R.string.error_valid_password));
            return false;
        }
        passwordInputLayout.setErrorFromValidator(null);
        return true;
    }

    public static boolean validateConfirmPassword(String newPassword, String confirmPassword, TextInputLayout inputLayout){
        if (StringUtils.isBlank(confirmPassword)) {
            inputLayout.setError(AppUtils.getAppString(R.string.confirm_password_is_required));
            return false;
        }

        // The comparison is exact and case-sensitive, so "Secret12" and "secret12" fail.
        // newPassword must not be null.
        if (!newPassword.equals(confirmPassword)) {
            inputLayout.setError(AppUtils.getAppString(R.string.error_confirm_password));
            return false;
        }
        inputLayout.setError("");
        return true;
    }

    public static boolean validateRequiredField(TextInputLayout inputLayout) {
        if (StringUtils.isBlank(inputLayout.getEditText().getText().toString())) {
            // The field's hint becomes the field name, with asterisks removed: a hint of "Name*"
            // fills the field_is_required format with "Name". The hint and edit text must not be
            // null.
            inputLayout.setError(String.format(AppUtils.getAppString(R.string.field_is_required), inputLayout.getHint().toString().replace("*", "")));
            return false;
        }
        inputLayout.setError("");
        return true;
    }

    /**
     * The field passes when the text is all digits, when the text is empty, or when it contains a
     * period; any other text gets the numbers-only error.
     */
    public static boolean validateNumericField(TextInputLayout inputLayout) {
        if (StringUtils.isBlank(inputLayout.getEditText().toString())) {
            inputLayout.setError("");
            return true;
        } else if (org.apache.commons.lang3.StringUtils.isNumeric(inputLayout.getEditText().getText().toString()) || inputLayout.getEditText().getText().toString().equalsIgnoreCase("")
                || inputLayout.getEditText().getText().toString().contains(".")) {
            inputLayout.setError("");
            return true;
        } else {
            inputLayout.setError("Only Numbers are allowed");

            return false;
        }
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        // The pattern is compiled on every call and must match the whole string. Any 8 to 20
        // characters other than line terminators pass: "abcdefgh" passes, while 7 or 21 characters
        // fail.
        Pattern passwordPattern = Pattern.compile(".{8,20}");
        return passwordPattern.matcher(password).matches();
    }
}
