// Stand-in for com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar
// (Collapsible-Calendar-View-Android, served only by JitPack): a plain grid of day cells, the selected
// day's week when collapsed, six weeks from its month's first when expanded; a tapped cell selects its
// day and tells the listener; the selected day is marked. Written from the app's calls.
package com.shrikanthravi.collapsiblecalendarview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shrikanthravi.collapsiblecalendarview.data.Day;

import java.util.Calendar;

public class CollapsibleCalendar extends LinearLayout {

    public interface CalendarListener {
        void onDaySelect();

        void onItemClick(View v);

        void onDataUpdate();

        void onMonthChange();

        void onWeekChange(int position);

        void onClickListener();
    }

    private CalendarListener listener;
    private Day selectedDay = today();
    private boolean expanded;

    public CollapsibleCalendar(Context context) {
        this(context, null);
    }

    public CollapsibleCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        showDays();
    }

    private static Day today() {
        Calendar now = Calendar.getInstance();
        return new Day(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    /** Rows of seven day cells from the start of the selected day's week (or of its month's first week). */
    private void showDays() {
        removeAllViews();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(selectedDay.getYear(), selectedDay.getMonth(), expanded ? 1 : selectedDay.getDay());
        while (day.get(Calendar.DAY_OF_WEEK) != day.getFirstDayOfWeek()) {
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < (expanded ? 6 : 1); row++) {
            LinearLayout week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                Day cellDay = new Day(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                boolean selected = cellDay.getYear() == selectedDay.getYear()
                        && cellDay.getMonth() == selectedDay.getMonth() && cellDay.getDay() == selectedDay.getDay();
                TextView cell = new TextView(getContext());
                cell.setText(String.valueOf(cellDay.getDay()));
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, padding, 0, padding);
                cell.setSelected(selected);
                cell.setBackgroundColor(selected ? 0xFF1E5AA8 : Color.TRANSPARENT);
                cell.setTextColor(selected ? Color.WHITE : cellDay.getMonth() == selectedDay.getMonth() ? 0xFF333333 : 0xFF9CA3AF);
                cell.setOnClickListener(v -> select(cellDay));
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(week);
        }
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    public Day getSelectedDay() {
        return selectedDay;
    }

    private void select(Day day) {
        selectedDay = day;
        showDays();
        if (listener != null) {
            listener.onDaySelect();
        }
    }

    public void changeToToday() {
        selectedDay = today();
        showDays();
    }

    /** Shows a single week. Nothing is animated here. */
    public void collapse(int duration) {
        expanded = false;
        showDays();
    }

    /** Shows the whole month. Nothing is animated here. */
    public void expand(int duration) {
        expanded = true;
        showDays();
    }
}
