/*
 * Material text input layout that works as a FieldValidator. It reports whether it should be
 * checked, gives its custom title or hint as the field name and its edit box text as the value,
 * and shows errors on the material error line. The first setError after an edit box exists
 * attaches a text watcher, so any later edit clears the error. Click and focus listeners go to the
 * inner edit box when it exists.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.tallevan.sehatkahani.interfaces.FieldValidator;
import com.sehatkahani.app.R;

public class TextInputLayout extends com.google.android.material.textfield.TextInputLayout implements FieldValidator, TextWatcher {
    private String customValidatorTitle;
    private boolean textWatcherAttached;
    private boolean validatable;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Error display is enabled at construction, so the layout reserves the error line from the
        // start.
        setErrorEnabled(true);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.textInputLayoutAttrs);
            validatable = typedArray.getBoolean(R.styleable.TextInputLayout_validatable, false);
            typedArray.recycle();
        }
    }

    @Override
    public boolean isValid() {
        // Looks only at visibility and the validatable attribute, never at the text.
        return getVisibility() == VISIBLE && validatable;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    public String getText() {
        // Requires an edit box child; getEditText() returns null until one is added.
        return getEditText().getText().toString();
    }

    @Override
    public String getTitleForValidator() {
        if (!TextUtils.isEmpty(customValidatorTitle)) {
            return customValidatorTitle;

        } else {
            // Falls back from the custom title to the hint, then to an empty string when there is
            // no hint.
            if (getHint() != null)
                return getHint().toString();
            else
                return "";
        }
    }

    @Override
    public String getValueForValidator() {
        getEditText();
        return getEditText().getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Goes through the overriding setError below, which finds the watcher already attached.
        setError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setBackground(int color) {
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);

        // If no edit box exists yet, a later setError attaches the watcher instead; the flag stops
        // it from being added twice.
        if (getEditText() != null && !textWatcherAttached) {
            getEditText().addTextChangedListener(this);
            textWatcherAttached = true;
        }
    }

    @Override
    public void setErrorFromValidator(String message) {
        setError(message);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);

        // Unlike EditTextBoxView, the edit box passes itself as the clicked view, not this layout.
        if (getEditText() != null)
            getEditText().setOnClickListener(l);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The listener goes to the edit box when one exists and to the layout otherwise, never to
        // both.
        if (getEditText() != null)
            getEditText().setOnFocusChangeListener(l);
        else
            super.setOnFocusChangeListener(l);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    public void setCustomValidatorTitle(String customValidatorTitle) {
        this.customValidatorTitle = customValidatorTitle;
    }
}
