/*
 * EditText that can show its errors in a TextInputLayout found elsewhere in the view tree instead
 * of the platform error popup. The errorLayout attribute stores only a view ID. The view itself is
 * found lazily from the root view on first use and cached. setError routes messages to that
 * TextInputLayout when it is found, and a text watcher clears its error on every text change.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.talleno.android.ComponentAttrIds;
import com.sehatkahani.app.R;

public class EditText extends AppCompatEditText {
    /**
     * Null when no errorLayout attribute was given; setError then always uses the platform popup.
     */
    private Integer errorLayoutId = null;
    private View errorLayout;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) return;
        if (attrs == null) return;
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, ComponentAttrIds.customComponentAttrs, defStyleAttr, 0);

        if (typedArray.hasValue(R.styleable.CustomComponent_errorLayout)) {
            // The error-clearing watcher is registered only when an error layout is configured.
            errorLayoutId = typedArray.getResourceId(R.styleable.CustomComponent_errorLayout, -1);
            addTextChangedListener(new ErrorClearingWatcher());
        }
        typedArray.recycle();
    }

    /**
     * Deferred until setError or a text change, because during construction the field is not yet
     * in its hierarchy and the target view cannot be found. A failed lookup leaves errorLayout
     * null, so the search is retried on the next call.
     */
    private void findErrorLayout() {
        if (errorLayout != null) return;
        if (errorLayoutId != null) {
            View root = getRootView();
            if (root != null) {
                errorLayout = root.findViewById(errorLayoutId);
            }
        }
    }

    @Override
    public void setError(CharSequence text) {
        findErrorLayout();
        // When the found view is not a TextInputLayout, or nothing was found, the platform error
        // is used instead.
        if (errorLayout instanceof TextInputLayout) {
            ((TextInputLayout) errorLayout).setError(text);
        } else {
            super.setError(text);
        }
        // Focus moves to the field on every call, including setError(null).
        requestFocus();
    }
    private class ErrorClearingWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears on any edit, so an error shown through the TextInputLayout disappears as soon
            // as the user types.
            findErrorLayout();
            if (errorLayout instanceof TextInputLayout) {
                ((TextInputLayout) errorLayout).setError(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
