/*
 * Toolbar that shows its title in its own horizontally centred TextView instead of the toolbar's
 * built-in title. The constructor creates that TextView, styles it from the titleTextAppearance
 * theme attribute and the primary colour, and adds it as a child. setTitle only updates that
 * TextView, and onLayout recentres it after every layout pass.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.sehatkahani.app.R;

public class CenterTitleToolbar extends Toolbar {

    /**
     * Has no field initializer, so a TextView that setTitle creates while the superclass
     * constructor runs is not reset to null afterwards. Both places that create it check for null
     * first.
     */
    private android.widget.TextView titleView;
    public CenterTitleToolbar(Context context, AttributeSet attrs) {
        // Passes toolbarStyle as the default style attribute, so titleTextAppearance can come from
        // the theme's toolbar style.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public CenterTitleToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (titleView == null) {
            titleView = new android.widget.TextView(getContext());
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                new int[]{R.attr.titleTextAppearance}, defStyle, 0);
        int textAppearance = 0;
        try {
            // Index 0 is the only requested attribute. A result of 0 means no appearance was
            // found, and the TextView keeps its default look.
            textAppearance = typedArray.getResourceId(0, 0);
        } finally {
            typedArray.recycle();
        }
        if (textAppearance > 0) {
            titleView.setTextAppearance(context, textAppearance);
        }
        // Set after the text appearance, so this colour overrides any colour the appearance
        // defines.
        titleView.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int toolbarWidth = getWidth();
        // Centres against the full toolbar width, not the space left over by navigation or menu
        // views. For example, width 360 and title width 120 give x = 120; integer division drops
        // the half pixel when the difference is odd.
        titleView.setX((toolbarWidth - titleView.getWidth()) / 2);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            titleView = new android.widget.TextView(getContext());
        }
        titleView.setText(title);
    }
}
