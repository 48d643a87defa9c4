/*
 * Button that applies a custom typeface read from layout attributes when it is inflated from XML.
 * The constructor reads the shared custom-component attributes and resolves a font name, either
 * from the customFont attribute or from a default string resource. It loads that font through
 * TypefaceLoader and, only if loading succeeds, sets it with normal style.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.sehatkahani.app.R;
import com.talleno.android.ComponentAttrIds;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.utilities.TypefaceLoader;

public class Button extends AppCompatButton {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Skipped in the layout editor preview and when the button is built without attributes; in
        // both cases the platform typeface stays.
        if (isInEditMode()) return;
        if (attrs == null) return;
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, ComponentAttrIds.customComponentAttrs, defStyleAttr, 0);
        setCustomTypeface(typedArray);
        typedArray.recycle();
    }

    private void setCustomTypeface(TypedArray typedArray) {
        // getResourceId returns the -1 default when customFont holds a literal string rather than
        // a reference. So customFont="@string/x" is resolved through getString(resId), while a
        // plain font name is read directly from the TypedArray.
        int fontNameResId = typedArray.getResourceId(R.styleable.CustomComponent_customFont, -1);
        String customFont = "";

        if (fontNameResId < 0) {
            customFont = typedArray.getString(R.styleable.CustomComponent_customFont);
        } else {
            customFont = getContext().getString(fontNameResId);
        }

        // A missing or blank name falls back to R.string.font_default. If that is also blank, or
        // the typeface fails to load, the method returns early and the current typeface is kept.
        if (StringUtils.isBlank(customFont)) {
            customFont = getContext().getString(R.string.font_default);
        }

        if (StringUtils.isBlank(customFont)) return;

        Typeface typeface = TypefaceLoader.loadTypeface(customFont, getContext());
        if (typeface == null)
            return;

        setTypeface(typeface, Typeface.NORMAL);
    }
}
