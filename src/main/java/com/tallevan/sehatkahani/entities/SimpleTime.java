/*
 * Stores a time of day as an hour and a minute and formats it as a 12-hour string with a marker in
 * the default locale.
 */
package com.tallevan.sehatkahani.entities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SimpleTime {

    private int hour;
    private int min;

    /**
     * Relies on the lenient Calendar to roll extra minutes into hours: 150 gives 2:30, and 1500
     * wraps past midnight to 1:00.
     */
    public SimpleTime(int timeInmin) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(0, 0, 0, 0, timeInmin, 0);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.min = calendar.get(Calendar.MINUTE);
    }

    /**
     * Uses the same rollover and formats the result directly, so 150 becomes 02:30 followed by the
     * locale's morning marker.
     */
    public static String getString(int timeInmin) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(0, 0, 0,0, timeInmin, 0);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        return format.format(calendar.getTime());
    }

    public SimpleTime(int hour, int min) {
        this.hour = hour;
        this.min = min;
    }

    @Override
    public String toString() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(0, 0, 0, hour, min, 0);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        return format.format(calendar.getTime());
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    /**
     * Reverses the minute constructor for values below 1440: 150 gives 150 back, but 1500 gives
     * 60.
     */
    public int getTotalMin() {
        return (hour * 60) + min;
    }
}
