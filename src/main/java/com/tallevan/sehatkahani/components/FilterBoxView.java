/*
 * Header bar that switches between a search box and a title, chosen by setType with the string
 * "typeSearch", "typeDropDown" or "typeTitle". In drop-down mode the title carries a down arrow
 * and forwards clicks. In both title modes, onLayout moves the title toward the horizontal centre
 * of the window.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.sehatkahani.app.R;

public class FilterBoxView extends FrameLayout {
    /**
     * Screen position of the title, captured once on the first layout where the title has a width
     * and reused after that.
     */
    int[] location;
    private View searchBoxContainer;
    private android.widget.TextView titleView;
    private String type;
    private android.widget.EditText searchEditText;

    public FilterBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.component_filterbox_view, this, false);
        searchBoxContainer = view.findViewById(R.id.llSearchBox);
        searchEditText = view.findViewById(R.id.etSearch);
        titleView = view.findViewById(R.id.tvTitle);

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Each new view starts in search mode, so the title stays hidden until setType changes it.
        setType("typeSearch");
    }

    private void dispatchDropDownClick(OnClickListener listener, View v) {
        // The type is checked at click time, so a listener set earlier fires only while the view
        // is in drop-down mode.
        if (type.equals("typeDropDown")) {
            listener.onClick(v);
        }
    }

    private void setRightDrawableOnTitle(Drawable d) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }

    public void setOnTitleClickListener(OnClickListener l) {
        titleView.setOnClickListener(v -> dispatchDropDownClick(l, v));
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A zero width means the title has not been measured yet, so no position is cached.
        if(titleView.getWidth() == 0)
            return;

        if(location == null) {
            location = new int[2];
            titleView.getLocationOnScreen(location);
        }

        // Example: window width 1080, title width 200 and title screen x 100 give 540 - 100 - 100
        // = 340.
        int requiredX = (getRootView().getWidth() / 2)
                - (titleView.getWidth() / 2)
                - location[0];

        // Drop-down mode adds the two dimension values to that offset; search mode leaves the
        // title where it is.
        if(type.equals("typeDropDown")){
            titleView.setX(requiredX
                    + getResources().getDimension(R.dimen._5sdp)
                    + getResources().getDimension(R.dimen._24dp));

        } else if(type.equals("typeTitle")){
            titleView.setX(requiredX);
        }
    }
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setType(String type) {
        this.type = type;
        // An unrecognised string is stored but changes no visibility, and click dispatch and
        // onLayout then neither forward clicks nor move the title.
        switch (type) {
            case "typeSearch":
                setRightDrawableOnTitle(null);
                searchBoxContainer.setVisibility(VISIBLE);
                titleView.setVisibility(INVISIBLE);
                break;

            case "typeDropDown":
                setRightDrawableOnTitle(ContextCompat.getDrawable(getContext(), R.drawable.v_arrow_down_gray_24));
                searchBoxContainer.setVisibility(INVISIBLE);
                titleView.setVisibility(VISIBLE);
                break;

            case "typeTitle":
                setRightDrawableOnTitle(null);
                searchBoxContainer.setVisibility(INVISIBLE);
                titleView.setVisibility(VISIBLE);
                break;
        }
    }

    public android.widget.EditText getEtSearch() {
        return searchEditText;
    }
}
