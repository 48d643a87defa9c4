// Stand-in for com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar
// (Collapsible-Calendar-View-Android, served only by JitPack). It draws no day grid: it keeps the
// selected day (today at first), whether it shows a week or a month, and tells its listener when a day
// is selected with select(Day), which stands for a tap on that day. Written from the app's calls.
package com.shrikanthravi.collapsiblecalendarview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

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
        super(context);
    }

    public CollapsibleCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static Day today() {
        Calendar now = Calendar.getInstance();
        return new Day(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    public void setCalendarListener(CalendarListener listener) {
        this.listener = listener;
    }

    public Day getSelectedDay() {
        return selectedDay;
    }

    public void select(Day day) {
        selectedDay = day;
        if (listener != null) {
            listener.onDaySelect();
        }
    }

    public void changeToToday() {
        selectedDay = today();
    }

    /** Shows a single week. Nothing is animated here. */
    public void collapse(int duration) {
        expanded = false;
    }

    /** Shows the whole month. Nothing is animated here. */
    public void expand(int duration) {
        expanded = true;
    }
}
