/*
 * Checks a string against Android's Patterns.EMAIL_ADDRESS and fails with an EmailFormatException
 * that carries the supplied message.
 */
package com.tallevan.sehatkahani.helpers.validation.validators;

import android.util.Patterns;

import com.tallevan.sehatkahani.helpers.validation.Validator;

import java.util.regex.Matcher;

public class EmailValidator extends Validator
{
    private final String message;

    public EmailValidator(String message)
    {
        this.message = message;
    }

    @Override
    public ValidationResult check(String content)
    {
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(content);
        // matches requires the whole string to fit the pattern, so trailing spaces after an
        // address fail.
        if (matcher.matches())
        {
            return new ValidationResult.ValidationSuccess(content);
        }
        return new ValidationResult.ValidationFailure(new EmailFormatException(message));
    }

    public static class EmailFormatException extends Exception
    {
        public EmailFormatException(String message)
        {
            super(message);
        }
    }
}
