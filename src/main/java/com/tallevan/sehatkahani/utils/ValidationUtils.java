package com.tallevan.sehatkahani.utils;

import android.text.TextUtils;

import com.tallevan.sehatkahani.interfaces.FieldValidator;
import com.sehatkahani.app.R;

import java.util.regex.Pattern;

/**
 * Form field checks. A field that does not take part in validation (isValid false: hidden or not
 * flagged validatable) always passes. A failing field shows its error; a passing one clears it.
 */
public abstract class ValidationUtils {

    /**
     * CNIC as 13 digits, with or without the dashes of 12345-1234567-1.
     */
    private static final Pattern NIC_PATTERN = Pattern.compile("\\d{5}-?\\d{7}-?\\d");

    private static String title(FieldValidator field) {
        return field.getTitleForValidator().replace("*", "").trim();
    }

    private static boolean check(FieldValidator field, boolean passed, String error) {
        field.setErrorFromValidator(passed ? null : error);
        return passed;
    }

    public static boolean validateRequired(FieldValidator field) {
        if (!field.isValid()) {
            return true;
        }
        return check(field, !TextUtils.isEmpty(field.getValueForValidator().trim()),
                String.format(AppUtils.getAppString(R.string.field_is_required), title(field)));
    }

    public static boolean validateMinLength(FieldValidator field, int minLength) {
        if (!field.isValid()) {
            return true;
        }
        return check(field, field.getValueForValidator().trim().length() >= minLength,
                String.format(AppUtils.getAppString(R.string.error_min_length), title(field), minLength));
    }

    public static boolean validateNic(FieldValidator field) {
        if (!field.isValid()) {
            return true;
        }
        if (!validateRequired(field)) {
            return false;
        }
        return check(field, NIC_PATTERN.matcher(field.getValueForValidator().trim()).matches(),
                AppUtils.getAppString(R.string.error_invalid_nic));
    }

    /**
     * The value must be a number not above max. An empty value passes.
     */
    public static boolean validateMaxAge(FieldValidator field, int max) {
        String value = field.getValueForValidator().trim();
        if (!field.isValid() || value.isEmpty()) {
            return check(field, true, null);
        }
        boolean passed;
        try {
            passed = Double.parseDouble(value) <= max;
        } catch (NumberFormatException e) {
            passed = false;
        }
        return check(field, passed, String.format(AppUtils.getAppString(R.string.error_max_value), title(field), max));
    }

    /**
     * Required, and a number of zero or more.
     */
    public static boolean validateRequiredFee(FieldValidator field) {
        if (!field.isValid()) {
            return true;
        }
        if (!validateRequired(field)) {
            return false;
        }
        boolean passed;
        try {
            passed = Double.parseDouble(field.getValueForValidator().trim()) >= 0;
        } catch (NumberFormatException e) {
            passed = false;
        }
        return check(field, passed, AppUtils.getAppString(R.string.error_invalid_fee));
    }
}
