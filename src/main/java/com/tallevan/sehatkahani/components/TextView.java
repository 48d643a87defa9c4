/*
 * Text view that applies a font named by the customFont attribute, or a default font name from
 * resources, loaded through TypefaceLoader; setHtml sets text parsed from HTML.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sehatkahani.app.R;
import com.talleno.android.Styleables;
import com.talleno.android.utilities.StringUtils;
import com.talleno.android.utilities.TypefaceLoader;

public class TextView extends AppCompatTextView {
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Skipped in the layout editor preview and when there are no attributes, so the text view
        // keeps its normal typeface.
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleables.textViewAttrs, defStyleAttr, 0);
        setCustomTypeface(typedArray);
        typedArray.recycle();
    }

    private void setCustomTypeface(TypedArray typedArray) {
        String customTypefaceName;
        // customFont may be a string resource reference or a literal; getResourceId returns -1 for
        // a literal, which is then read as a string.
        int resourceId = typedArray.getResourceId(R.styleable.CustomTextView_customFont, -1);
        if (resourceId < 0) {
            customTypefaceName = typedArray.getString(R.styleable.CustomTextView_customFont);
        } else {
            customTypefaceName = getContext().getString(resourceId);
        }

        // A blank or missing name falls back to font_default; if that is also blank or the font
        // cannot be loaded, the current typeface is kept.
        if (StringUtils.isBlank(customTypefaceName)) {
            customTypefaceName = getContext().getString(R.string.font_default);
        }
        if (StringUtils.isBlank(customTypefaceName)) {
            return;
        }

        final Typeface customTypeface = TypefaceLoader.loadTypeface(customTypefaceName, getContext());

        if (customTypeface == null) {
            return;
        }

        setTypeface(customTypeface, Typeface.NORMAL);
    }

    @Override
    public void setTextAppearance(int resId) {
        super.setTextAppearance(resId);
    }

    public void setHtml(String str) {
        // API 24 and up takes the flag overload, and FROM_HTML_MODE_LEGACY matches the parsing of
        // the older single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            setText(Html.fromHtml(str));
        }
    }
}
