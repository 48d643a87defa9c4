/*
 * Compares a string with an expected value set beforehand and fails with the configured message
 * when the two differ.
 */
package com.tallevan.sehatkahani.helpers.validation.validators;

import android.text.TextUtils;

import com.tallevan.sehatkahani.helpers.validation.Validator;

public class EqualityValidator extends Validator
{
    private String expected;

    private String errorMessage;

    @Override
    public ValidationResult check(String content)
    {
        // expected has no default, so setExpected must be called before the first validation.
        if (expected == null)
        {
            throw new RuntimeException("EqualityValidator: You forgot to provide content to compare.");
        }

        // TextUtils.equals compares exactly, so any difference in case or whitespace fails.
        return TextUtils.equals(content, expected)
                ? new ValidationResult.ValidationSuccess(content)
                : new ValidationResult.ValidationFailure(new Exception(errorMessage));
    }

    public void setExpected(String expected)
    {
        this.expected = expected;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
