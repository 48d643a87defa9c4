/*
 * Base for chainable string checks. Each validator links to the next, and validate walks the chain
 * until a check fails or the chain ends. A result is either a success holding the value or a
 * failure holding an exception, and showError puts that exception's message on a layout.
 */
package com.tallevan.sehatkahani.helpers.validation;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Base validator class which can be extended to create different kinds of validators like email
 * validator, phone validator and password validator.
 */
public abstract class Validator
{
    /**
     * Links the validators in argument order, clears the last link and returns the head. An empty
     * call throws at validators[0], and a validator passed to a later chain loses its earlier
     * link.
     */
    public static Validator chain(Validator... validators)
    {
        for (int i = 0; i < validators.length; i++)
        {
            if (i == validators.length - 1)
            {
                validators[i].setNext(null);
            }
            else
            {
                validators[i].setNext(validators[i + 1]);
            }
        }
        return validators[0];
    }

    private Validator next;

    public Validator getNext()
    {
        return next;
    }

    public void setNext(Validator next)
    {
        this.next = next;
    }

    public ValidationResult validate(String content)
    {
        ValidationResult result = check(content);

        // Stops at the first failure: with chain(required, email) and input "  ", the required
        // check fails and the email check never runs.
        if (result instanceof ValidationResult.ValidationSuccess && next != null)
        {
            return next.validate(content);
        }
        return result;
    }

    public abstract ValidationResult check(String content);

    public static abstract class ValidationResult
    {
        public static class ValidationSuccess extends ValidationResult
        {
            private final Object value;

            public ValidationSuccess(Object value)
            {
                this.value = value;
            }
        }

        public static class ValidationFailure extends ValidationResult
        {
            private final Exception exception;

            public ValidationFailure(Exception exception)
            {
                this.exception = exception;
            }

            public Exception getException()
            {
                return exception;
            }
        }

        public void showError(TextInputLayout layout)
        {
            // A success turns the error off and sets null text, which clears any earlier failure
            // message.
            boolean error = this instanceof ValidationFailure;
            layout.setErrorEnabled(error);
            layout.setError(error ? ((ValidationFailure) this).getException().getMessage() : null);
        }
    }
}
