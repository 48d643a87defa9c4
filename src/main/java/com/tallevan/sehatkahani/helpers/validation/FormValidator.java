/*
 * Keeps an ordered list of validator and input-layout pairs and checks a matching list of strings
 * against them in one pass. validateAll runs each pair's chain, updates only the focused field's
 * error and returns false if any check failed. The email add and remove methods find the first
 * entry whose validator is directly followed by an EmailValidator.
 */
package com.tallevan.sehatkahani.helpers.validation;

import android.view.View;

import com.tallevan.sehatkahani.helpers.validation.validators.EmailValidator;
import com.tallevan.sehatkahani.interfaces.ObjectCallback;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A helper class to help validate layout fields using appropriate validators.
 */
public final class FormValidator
{
    /**
     * Entry order decides which string in validateAll's contents each validator receives.
     */
    private final List<FieldEntry> entries = new ArrayList<>();
    /**
     * Scratch list that validateAll fills and then empties on both return paths, so it holds
     * nothing between calls.
     */
    private final List<Validator.ValidationResult> results = new ArrayList<>();

    private static final class FieldEntry
    {
        private final Validator validator;
        private final TextInputLayout layout;

        public FieldEntry(Validator validator, TextInputLayout layout)
        {
            this.validator = validator;
            this.layout = layout;
        }

        public TextInputLayout getLayout()
        {
            return layout;
        }

        public Validator getValidator()
        {
            return validator;
        }
    }

    public void addEntry(Validator validator, TextInputLayout layout)
    {
        entries.add(new FieldEntry(validator, layout));
    }

    public void addIfNoEmailEntry(Validator validator, TextInputLayout layout)
    {
        // Adds the pair only when no existing entry is found to be an email entry, so a second
        // call with an email chain is ignored.
        notifyEmailEntry(entry -> addIfNoConflict(validator, layout, (FieldEntry) entry));
    }

    private void addIfNoConflict(Validator emailValidator, TextInputLayout emailLayout, FieldEntry otherEmailEntry)
    {
        if (otherEmailEntry == null)
        {
            addEntry(emailValidator, emailLayout);
        }
    }

    public boolean validateAll(String... contents)
    {
        // Contents are matched to entries by index, so with two entries a call with one string
        // throws instead of validating.
        if (entries.size() != contents.length)
        {
            throw new RuntimeException("Entries and contents vary in sizes.");
        }

        for (int i = 0; i < entries.size(); i++)
        {
            FieldEntry entry = entries.get(i);
            Validator.ValidationResult result = entry.getValidator().validate(contents[i]);
            results.add(result);
            View editText = entry.getLayout().getEditText();
            // Every entry is validated, but only the focused field's error text changes, and
            // unfocused fields keep whatever error they already showed.
            if (editText != null && editText.isFocused())
            {
                result.  showError(entry.getLayout());
            }
        }

        for (Validator.ValidationResult result : results)
        {
            if (result instanceof Validator.ValidationResult.ValidationFailure)
            {
                results.clear();
                return false;
            }
        }

        results.clear();
        return true;
    }

    public void removeEmailEntry()
    {
        notifyEmailEntry(entry -> removeEntry((FieldEntry) entry));
    }

    private void removeEntry(FieldEntry entryToBeRemoved)
    {
        if (entryToBeRemoved != null)
        {
            entries.remove(entryToBeRemoved);
        }
    }

    /**
     * Passes the first entry whose validator's next link is an EmailValidator, or null when there
     * is none, and calls the callback once either way.
     */
    private void notifyEmailEntry(ObjectCallback emailEntryCallBack)
    {
        for (FieldEntry entry : entries)
        {
            Validator nextValidator = entry.getValidator().getNext();
            if (nextValidator != null && nextValidator instanceof EmailValidator)
            {
                emailEntryCallBack.onResult(entry);
                return;
            }
        }
        emailEntryCallBack.onResult(null);
    }
}
