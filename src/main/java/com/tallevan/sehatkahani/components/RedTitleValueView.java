/*
 * Two-part label showing a title and a value, both set from XML attributes; only the value view is
 * exposed for changes at run time.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.sehatkahani.app.R;

public class RedTitleValueView extends FrameLayout {

    private android.widget.TextView titleView;
    private android.widget.TextView valueView;

    public RedTitleValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflated without attaching, then added to fill this frame before the attributes fill in
        // the two texts.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.component_red_title_value_view, this, false);
        titleView = view.findViewById(R.id.tvRTVTitle);
        valueView = view.findViewById(R.id.tvRTVValue);

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.redTitleValueViewAttrs);
            titleView.setText(typedArray.getString(R.styleable.RedTitleValueView_rtvTitle));
            valueView.setText(typedArray.getString(R.styleable.RedTitleValueView_rtvValue));
            typedArray.recycle();
        }
    }

    public android.widget.TextView getTvValue() {
        return valueView;
    }
}
