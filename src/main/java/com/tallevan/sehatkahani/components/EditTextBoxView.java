/*
 * Compound form field: a title, an edit box or spinner, a required marker, a drop-down icon, an
 * error line and a divider, inflated from one layout and set up once from XML attributes. The
 * etbValueType attribute picks an InputMode, which decides whether the box takes numbers, names,
 * taps only or a spinner selection. As a FieldValidator it reports whether it should be checked,
 * supplies its title and text, and shows an error given by the validator. The first such error
 * call attaches a text watcher, so any later edit clears the error. Enter on the keyboard can move
 * focus to the next box in a chain.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.tallevan.sehatkahani.interfaces.FieldValidator;
import com.sehatkahani.app.R;

public class EditTextBoxView extends LinearLayout implements View.OnKeyListener, FieldValidator, TextWatcher {
    private android.widget.TextView titleView;
    private InputMode inputMode;
    private View divider;
    private android.widget.EditText editText;
    private android.widget.TextView errorView;
    private View requiredView;
    private android.widget.ImageView dropDownIcon;
    /**
     * True only when the etbIsValidatable attribute is set; it stays false when the view is built
     * without attributes.
     */
    private boolean validatable;
    private AppCompatSpinner spinner;
    /**
     * When non-empty, this replaces the title text as the field name given to validators.
     */
    private String customValidatorTitle;
    /**
     * Keeps the text watcher from being registered more than once; setErrorFromValidator sets it
     * on its first call.
     */
    private boolean textWatcherAttached;

    public EditTextBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        setOrientation(VERTICAL);

        // Attaches the inflated children directly to this layout, so bindViews must run before any
        // attribute touches a child.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.component_edit_tex_box_view, this, true);
        bindViews(rootView);

        // Without attributes the edit box gets no key listener, inputMode stays null and
        // validatable stays false.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.editTextBoxViewAttrs);
            titleView.setText(typedArray.getString(R.styleable.EditTextBoxView_etbTitle));
            editText.setHint(typedArray.getString(R.styleable.EditTextBoxView_etbHint));
            editText.setMaxLines(3);
            editText.setOnKeyListener(this);

            if (typedArray.hasValue(R.styleable.EditTextBoxView_etbNextFocusDown)) {
                editText.setNextFocusDownId(typedArray.getResourceId(R.styleable.EditTextBoxView_etbNextFocusDown, 0));
            }

            validatable = typedArray.getBoolean(R.styleable.EditTextBoxView_etbIsValidatable, false);
            // The required marker follows the validatable flag unless set explicitly.
            requiredView.setVisibility(typedArray.getBoolean(R.styleable.EditTextBoxView_etbRequired, validatable) ? VISIBLE : INVISIBLE);

            if (typedArray.hasValue(R.styleable.EditTextBoxView_etbValueType)) {
                // The value is read as a string and parsed, so it must be a decimal number or
                // parseInt throws. fromValue turns unknown numbers into STRING: "3" gives SPINNER
                // and "9" gives STRING.
                int inputType = Integer.parseInt(typedArray.getString(R.styleable.EditTextBoxView_etbValueType));
                inputMode = InputMode.fromValue(inputType);
            } else {
                inputMode = InputMode.STRING;
            }

            dropDownIcon.setVisibility(inputMode == InputMode.DROP_DOWN ? VISIBLE : INVISIBLE);

            if (typedArray.hasValue(R.styleable.EditTextBoxView_etbMaxLength)) {
                // Replaces any existing filters with a single length cap; without the attribute
                // the edit box keeps its default filters.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(typedArray.getInt(R.styleable.EditTextBoxView_etbMaxLength, Integer.MAX_VALUE))});
            }

            switch (inputMode) {
                case INTEGER:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;

                case STRING:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    break;

                case DROP_DOWN:
                    // With focus and long-press off, the keyboard and text selection never open,
                    // and a tap goes to the listener set through setOnClickListener.
                    editText.setFocusable(false);
                    editText.setLongClickable(false);
                    break;

                case SPINNER:
                    // INVISIBLE rather than GONE keeps the edit box's space in the layout.
                    editText.setVisibility(View.INVISIBLE);
                    spinner.setVisibility(VISIBLE);
                    // Entries come from etbSpinnerEntries; without them the spinner gets no
                    // adapter.
                    CharSequence[] dropDownItems = typedArray.getTextArray(R.styleable.EditTextBoxView_etbSpinnerEntries);
                    if (dropDownItems != null) {
                        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, dropDownItems);
                        spinner.setAdapter(adapter);
                    }
                    break;
            }

            typedArray.recycle();
        }
    }

    private void bindViews(View view) {
        divider = view.findViewById(R.id.vLine);
        titleView = view.findViewById(R.id.tvTitle);
        errorView = view.findViewById(R.id.tvError);
        requiredView = view.findViewById(R.id.tvRequired);
        editText = view.findViewById(R.id.et);
        dropDownIcon = view.findViewById(R.id.ivDropDown);
        spinner = view.findViewById(R.id.spinner);
    }

    @Override
    public boolean isValid() {
        // Looks only at visibility and the validatable flag, never at the text: a hidden box, or
        // one without etbIsValidatable, returns false.
        return getVisibility() == VISIBLE && validatable;
    }

    /**
     * Uses INVISIBLE, so the spinner and icon keep their space; the edit box's visibility is left
     * as it is.
     */
    public void hideDropDownViews() {
        spinner.setVisibility(INVISIBLE);
        dropDownIcon.setVisibility(INVISIBLE);
    }

    @Override
    public String getTitleForValidator() {
        // A null or empty custom title falls back to the title text shown in the layout.
        return TextUtils.isEmpty(customValidatorTitle) ? titleView.getText().toString() : customValidatorTitle;
    }

    @Override
    public String getValueForValidator() {
        return editText.getText().toString();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    private void dispatchClick(OnClickListener l, View v) {
        // The listener gets this whole box as the clicked view, not the inner edit box; v is
        // ignored.
        l.onClick(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the Enter release, so a single key press is not handled twice for its down
        // and up events.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (getRootView() != null) {
                // Searches the whole window's view tree for the view whose id is this edit box's
                // next-focus-down id, as set from etbNextFocusDown.
                View nextFocusDown = getRootView().findViewById(editText.getNextFocusDownId());
                // Focus moves only when that view is another EditTextBoxView whose own edit box
                // has a next-focus-down id other than 0; the key is then consumed.
                if (nextFocusDown instanceof EditTextBoxView && ((EditTextBoxView) nextFocusDown).editText.getNextFocusDownId() != 0) {
                    ((EditTextBoxView) nextFocusDown).editText.requestFocus();
                    return true;
                }
            }
        }
        // Returning false lets the default Enter handling run.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit clears the error; this runs only after setErrorFromValidator has attached the
        // watcher.
        setErrorFromValidator(null);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setErrorFromValidator(String message) {
        // A null message hides the error with INVISIBLE, so the field keeps the same height
        // whether or not an error shows.
        errorView.setVisibility(message == null ? INVISIBLE : VISIBLE);
        errorView.setText(message);

        // The watcher is attached on the first call, so edits before the first validation do no
        // work; the flag stops it from being added twice.
        if (!textWatcherAttached) {
            editText.addTextChangedListener(this);
            textWatcherAttached = true;
        }

        // The divider takes the accent colour while an error shows and goes back to gray when the
        // error is cleared.
        divider.setBackgroundResource(message == null ? R.color.gray_bg : R.color.colorAccent);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Clicks on the inner edit box are forwarded with this box as the view; passing null
        // clears both listeners.
        editText.setOnClickListener(l != null ? v -> dispatchClick(l, v) : null);
    }

    public void setValue(String s) {
        // Once the watcher is attached, setting text from code also clears any error that is
        // showing.
        editText.setText(s);
    }

    /**
     * Makes the box read-only: the edit box and spinner take no input and the drop-down icon is
     * hidden.
     */
    public void disable() {
        setEnabled(false);
        editText.setEnabled(false);
        spinner.setEnabled(false);
        dropDownIcon.setVisibility(INVISIBLE);
    }

    public void setCustomValidatorTitle(String customValidatorTitle) {
        this.customValidatorTitle = customValidatorTitle;
    }

    public enum InputMode {
        INTEGER(0), STRING(1), DROP_DOWN(2), SPINNER(3);

        private final int value;

        InputMode(int value) {
            this.value = value;
        }

        /**
         * Maps the etbValueType number to a mode; any number other than 0, 2 or 3 gives STRING.
         */
        public static InputMode fromValue(int value) {
            switch (value) {
                case 0:
                    return INTEGER;

                case 1:
                default:
                    return STRING;

                case 2:
                    return DROP_DOWN;

                case 3:
                    return SPINNER;
            }
        }
    }
}
