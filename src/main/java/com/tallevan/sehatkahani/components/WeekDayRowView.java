/*
 * Shows a row of day toggles inflated from a layout that holds a FlexboxLayout, and stores each
 * day's selection as a Boolean tag on its TextView. The children are copied into dayViews shifted
 * by one: index 0 is flexbox child 6, and indices 1–6 are children 0–5. setDayState,
 * getSelectedDays and setSelectedDays all use these indices. A click flips a day unless that day
 * equals currentDay.
 */
package com.tallevan.sehatkahani.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.StyleableAttrIds;
import com.google.android.flexbox.FlexboxLayout;
import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeekDayRowView extends FrameLayout {
    private android.widget.TextView[] dayViews;
    private int backgroundRes;
    /**
     * -1 picks the default drawable and colorPrimary text; any other value picks the red drawable
     * and colorAccent text.
     */
    private int styleMode;
    /**
     * -1 means no day is locked, so every day can be clicked.
     */
    private int currentDay = -1;

    public WeekDayRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleMode = -1;
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.weekDayRowView);
        int styleHint = ta.getInteger(R.styleable.WeekDayRowView_wdrStyle, -1);
        boolean onClickSelectable = ta.getBoolean(R.styleable.WeekDayRowView_wdrSelectable, true);
        ta.recycle();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.component_week_day_row_view, this, true);
        FlexboxLayout flexboxLayout = view.findViewById(R.id.flexBox);

        // The unselected background depends only on whether the style attribute was given.
        backgroundRes = styleHint == -1 ? R.drawable.s_round_corner_location_text_color_transparent
                : R.drawable.red_s_round_corner_location_text_color_transparent;
        styleMode = styleHint;

        // The array is sized by the child count but only seven slots are filled, so the layout is
        // expected to hold exactly seven day views.
        dayViews = new android.widget.TextView[flexboxLayout.getChildCount()];
        dayViews[0] = (android.widget.TextView)flexboxLayout.getChildAt(6);
        dayViews[1] = (android.widget.TextView)flexboxLayout.getChildAt(0);
        dayViews[2] = (android.widget.TextView)flexboxLayout.getChildAt(1);
        dayViews[3] = (android.widget.TextView)flexboxLayout.getChildAt(2);
        dayViews[4] = (android.widget.TextView)flexboxLayout.getChildAt(3);
        dayViews[5] = (android.widget.TextView)flexboxLayout.getChildAt(4);
        dayViews[6] = (android.widget.TextView)flexboxLayout.getChildAt(5);

        for(int i = 0; i < dayViews.length; i++) {
            final int pos = i;
            android.widget.TextView dayView = dayViews[i];
            // Starts every day unselected, which also gives every tag a Boolean before any cast
            // reads it.
            setDayState(pos, false);
            if(onClickSelectable) {
                dayView.setOnClickListener(v -> onDayClicked(pos, dayView, v));
            }
        }
    }

    private void onDayClicked(int pos, android.widget.TextView dayView, View v) {
        if(currentDay != pos) {
            // Flips the state stored in the tag; the locked current day is not changed.
            setDayState(pos, !(boolean) dayView.getTag());
        }
    }

    public void setCurrentDay(int day) {
        currentDay = day;
    }

    public void setDayState(int pos, boolean state) {
        dayViews[pos].setBackgroundResource(state ? R.drawable.s_round_green : backgroundRes);
        // Selected days get white text, and unselected days use the style's color.
        dayViews[pos].setTextColor(ContextCompat.getColor(getContext(), state ? android.R.color.white : styleMode == -1 ? R.color.colorPrimary : R.color.colorAccent));
        dayViews[pos].setTag(state);
    }

    public ArrayList<Integer> getSelectedDays() {
        ArrayList<Integer> selectedPos = new ArrayList<>();

        for(int i = 0; i < dayViews.length; i++) {
            if((boolean) dayViews[i].getTag()) {
                selectedPos.add(i);
            }
        }

        return selectedPos;
    }

    public void setSelectedDays(Map<String, Boolean> selectedDays) {
        Map<Integer, String> positionBasedDayName = new HashMap<Integer, String>() {
            {
                put(0, "Monday");
                put(1, "Tuesday");
                put(2, "Wednesday");
                put(3, "Thursday");
                put(4, "Friday");
                put(5, "Saturday");
                put(6, "Sunday");
            }
        };

        for(int i = 0; i < dayViews.length; i ++) {
            View dayView = dayViews[i];
            // Position 0 is looked up as "Monday" and position 6 as "Sunday". Each name must be in
            // the map, because a missing key gives null, and that fails when it is unboxed into
            // setDayState's boolean.
            setDayState(i, selectedDays.get(positionBasedDayName.get(i)));
            dayView.setTag(selectedDays.get(positionBasedDayName.get(i)));
        }
    }
}
