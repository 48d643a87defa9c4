/*
 * Toolbar-like FrameLayout that inflates a title TextView and a back ImageView. It sets the title
 * from the ctvTitle XML attribute and lets callers attach a click listener to the back button.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.sehatkahani.app.R;

public class CustomToolbarView extends FrameLayout {
    private TextView titleView;
    private ImageView backButton;

    public CustomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // search its newly added children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_toolbar_view, this, true);
        titleView = view.findViewById(R.id.tvTitle);
        backButton = view.findViewById(R.id.ivBack);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.customToolbarViewAttrs);
            // getString returns null when ctvTitle is absent, which leaves the title empty.
            titleView.setText(typedArray.getString(R.styleable.CustomToolbarView_ctvTitle));
            typedArray.recycle();
        }

    }

    public void setOnBackPressListener(OnClickListener listener) {
        // The back image has no click action until this is called.
        backButton.setOnClickListener(listener);
    }
}
