/*
 * Builds validator chains for form fields from a field key and a Context that supplies the field
 * names and error strings. Phone, email and password keys get a required check followed by a
 * format check, and any other key gets only a required check. Apart from an EqualityValidator that
 * a caller passes in, each call creates its own validator instances.
 */
package com.tallevan.sehatkahani.helpers.validation;

import android.content.Context;

import com.tallevan.sehatkahani.helpers.validation.validators.EmailValidator;
import com.tallevan.sehatkahani.helpers.validation.validators.EqualityValidator;
import com.tallevan.sehatkahani.helpers.validation.validators.PasswordValidator;
import com.tallevan.sehatkahani.helpers.validation.validators.PhoneValidator;
import com.tallevan.sehatkahani.helpers.validation.validators.RequiredValidator;
import com.sehatkahani.app.R;

/**
 * A factory creator to help create appropriate validators when needed.
 */
public abstract class ValidatorFactory
{
    public static Validator forField(Context context, String value)
    {
        // A null key throws NullPointerException at the switch. An unknown key such as "name"
        // gives a required check whose message names "name" itself.
        switch (value)
        {
            case "phone":
                return phoneValidator(context);
            case "email":
                return emailValidator(context);
            case "password":
                return passwordValidator(context);
            default:
                return requiredValidator(context, value);
        }
    }

    /**
     * Email validator
     *
     * List of validators to validate email field
     * 1. RequiredValidator
     * 2. EmailValidator
     */
    private static Validator emailValidator(Context context)
    {
        return Validator.chain(
                requiredValidator(context, context.getString(R.string.email)),
                new EmailValidator(context.getString(R.string.error_email_field)));
    }

    /**
     * Required validator whose message names the given field.
     */
    private static RequiredValidator requiredValidator(Context context, String field)
    {
        // The field name is passed as the format argument to the field_is_required string.
        String formatted = String.format(context.getString(R.string.field_is_required), field);
        return new RequiredValidator(formatted);
    }

    /**
     * Password Validator
     *
     * List of validators to validate password field
     * 1. RequiredValidator
     * 2. PasswordValidator
     */
    private static Validator passwordValidator(Context context)
    {
        return Validator.chain(requiredValidator(context, context.getString(R.string.password)),
                new PasswordValidator(context.getString(R.string.error_password_field)));
    }

    private static Validator phoneValidator(Context context)
    {
        return Validator.chain(requiredValidator(context, context.getString(R.string.phone)),
        new PhoneValidator(context.getString(R.string.error_phone_char),
        context.getString(R.string.error_phone_field)));
    }

    public static Validator confirmPasswordValidator(Context context, EqualityValidator validator)
    {
        // The chain runs the required check, then the 8-to-20-character length check, then the
        // equality check. chain resets the passed EqualityValidator's next link to null, and its
        // expected value must be set before validation or its check throws.
        return Validator.chain(requiredValidator(context, context.getString(R.string.confirm_password)),
                new PasswordValidator(context.getString(R.string.error_password_field)),
                validator);
    }
}
