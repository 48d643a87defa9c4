/*
 * Accepts a string that fully matches Android's Patterns.PHONE and uses one of two messages for
 * the two ways it can fail.
 */
package com.tallevan.sehatkahani.helpers.validation.validators;

import android.util.Patterns;

import com.tallevan.sehatkahani.helpers.validation.Validator;

public class PhoneValidator extends Validator
{
    private final String charMessage;
    private final String formatMessage;

    public PhoneValidator(String charMessage, String formatMessage)
    {
        this.charMessage = charMessage;
        this.formatMessage = formatMessage;
    }

    @Override
    public ValidationResult check(String content)
    {
        if (Patterns.PHONE.matcher(content).matches())
        {
            // Reached only after a full match, so there is a first character to read. A matching
            // number that starts with '+' still fails with charMessage, and input that does not
            // match gets formatMessage.
            char firstChar = content.charAt(0);
            if (firstChar == '+')
            {
                return new ValidationResult.ValidationFailure(new Exception(charMessage));
            }
            return new ValidationResult.ValidationSuccess(content);
        }
        return new ValidationResult.ValidationFailure(new Exception(formatMessage));
    }
}
