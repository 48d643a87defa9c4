package com.talleno.android;

import com.sehatkahani.app.R;

/**
 * Styleable attribute arrays shared by the app's Button, CheckBox and EditText components.
 */
public abstract class ComponentAttrIds {
    /** Index 2 is customFont, index 3 is errorLayout (attrs.xml, CustomComponent). */
    public static final int[] customComponentAttrs = R.styleable.CustomComponent;
}
