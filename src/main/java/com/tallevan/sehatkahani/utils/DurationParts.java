package com.tallevan.sehatkahani.utils;

import android.content.Context;

import com.sehatkahani.app.R;

/**
 * A duration split into days, hours (0-23), minutes (0-59) and seconds (0-59).
 */
public class DurationParts {
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public DurationParts(long days, long hours, long minutes, long seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public long getDays() {
        return days;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }

    /**
     * Elapsed-time text such as "2 h 5 min ago". Null from one day on, so callers can show a
     * date instead.
     */
    public String format(Context context, boolean withSeconds) {
        if (days > 0) {
            return null;
        }
        if (withSeconds) {
            return hours > 0
                    ? context.getString(R.string.hours_minutes_seconds, hours, minutes, seconds)
                    : context.getString(R.string.minutes_seconds, minutes, seconds);
        }
        return hours > 0
                ? context.getString(R.string.elapsed_hours_minutes, hours, minutes)
                : context.getString(R.string.elapsed_minutes, minutes);
    }
}
