/*
 * CheckBox that applies a custom typeface from layout attributes: a referenced or literal
 * customFont name, else the default font string, loaded through TypefaceLoader. Names are tested
 * with TextUtils.isEmpty, so a whitespace-only name still goes to the loader and does not switch
 * to the default font.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sehatkahani.app.R;
import com.talleno.android.ComponentAttrIds;
import com.talleno.android.utilities.TypefaceLoader;

public class CheckBox extends AppCompatCheckBox {
    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // No styling happens in the layout editor preview or when there are no attributes; the
        // platform typeface stays.
        if (isInEditMode()) return;
        if (attrs == null) return;
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, ComponentAttrIds.customComponentAttrs, defStyleAttr, 0);
        setCustomTypeface(typedArray);
        typedArray.recycle();
    }

    private void setCustomTypeface(TypedArray typedArray) {
        // A -1 result means the attribute is a literal string or is absent. In that case the name
        // is read directly from the TypedArray, and it may be null.
        int fontNameResId = typedArray.getResourceId(R.styleable.CustomComponent_customFont, -1);
        String customFont = "";

        if (fontNameResId < 0) {
            customFont = typedArray.getString(R.styleable.CustomComponent_customFont);
        } else {
            customFont = getContext().getString(fontNameResId);
        }

        // A null or empty name falls back to R.string.font_default. If that is empty too, or
        // loading returns null, the current typeface is kept.
        if (TextUtils.isEmpty(customFont)) {
            customFont = getContext().getString(R.string.font_default);
        }

        if (TextUtils.isEmpty(customFont)) return;

        Typeface typeface = TypefaceLoader.loadTypeface(customFont, getContext());
        if (typeface == null)
            return;

        setTypeface(typeface, Typeface.NORMAL);
    }
}
