/*
 * Checks only a string's length and fails with a PasswordLengthException that carries the supplied
 * message.
 */
package com.tallevan.sehatkahani.helpers.validation.validators;

import com.tallevan.sehatkahani.helpers.validation.Validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator extends Validator
{
    private final String message;

    public PasswordValidator(String message)
    {
        this.message = message;
    }

    @Override
    public ValidationResult check(String content)
    {
        // The pattern must match the whole string, so "abcd1234" (8 characters) passes while 7 or
        // 21 characters fail. Because '.' excludes line terminators, any newline also fails.
        Pattern pattern = Pattern.compile(".{8,20}");
        Matcher matcher = pattern.matcher(content);
        if (matcher.matches())
        {
            return new ValidationResult.ValidationSuccess(content);
        }
        return new ValidationResult.ValidationFailure(new PasswordLengthException(message));
    }

    public static class PasswordLengthException extends Exception
    {
        public PasswordLengthException(String message)
        {
            super(message);
        }
    }
}
