package com.tallevan.sehatkahani;

import com.sehatkahani.app.R;

/**
 * Styleable attribute arrays of the app's custom views. The views read each array by position,
 * so the attribute order of each declare-styleable in values/attrs.xml follows those positions.
 */
public abstract class StyleableAttrIds {
    public static final int[] counterAttrs = R.styleable.Counter;
    public static final int[] customToolbarViewAttrs = R.styleable.CustomToolbarView;
    public static final int[] editTextBoxViewAttrs = R.styleable.EditTextBoxView;
    public static final int[] imageButtonAttrs = R.styleable.ImageButton;
    public static final int[] placeHolderViewAttrs = R.styleable.PlaceHolderView;
    public static final int[] redTitleValueViewAttrs = R.styleable.RedTitleValueView;
    public static final int[] textInputLayoutAttrs = R.styleable.TextInputLayout;
    public static final int[] viewMoreTextView = R.styleable.ViewMoreTextView;
    public static final int[] weekDayRowView = R.styleable.WeekDayRowView;
}
