package com.talleno.android;

import com.sehatkahani.app.R;

/**
 * Styleable attribute arrays of the app's TextView component.
 */
public abstract class Styleables {
    /** Index 2 is customFont (attrs.xml, CustomTextView). */
    public static final int[] textViewAttrs = R.styleable.CustomTextView;
}
