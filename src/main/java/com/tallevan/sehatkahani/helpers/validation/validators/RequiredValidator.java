/*
 * Fails with a RequiredException when the string is empty or only whitespace.
 */
package com.tallevan.sehatkahani.helpers.validation.validators;

import android.text.TextUtils;

import com.tallevan.sehatkahani.helpers.validation.Validator;

public class RequiredValidator extends Validator
{
    private final String message;

    public RequiredValidator(String message)
    {
        this.message = message;
    }

    @Override
    public ValidationResult check(String content)
    {
        // Trimming applies only to this test, so "   " fails while " a " passes and the success
        // keeps the untrimmed text. Null content throws here.
        if (TextUtils.isEmpty(content.trim()))
        {
            return new ValidationResult.ValidationFailure(new RequiredException(message));
        }
        return new ValidationResult.ValidationSuccess(content);
    }

    public static class RequiredException extends Exception
    {
        public RequiredException(String message)
        {
            super(message);
        }
    }
}
