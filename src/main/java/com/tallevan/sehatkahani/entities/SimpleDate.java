/*
 * A calendar date of day, month and year that converts to and from epoch milliseconds through
 * java.util.Calendar in the device's default time zone. It can be sent through a Parcel, and
 * formats itself using DateTimeHelper patterns.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.utils.DateTimeHelper;

import java.util.Calendar;

/**
 * A calendar day with a 1-based month (March is 3). Its time in milliseconds is local midnight.
 */
public class SimpleDate implements Parcelable {

    private int day;
    private int month;
    private int year;

    public SimpleDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * Reads the date in the default time zone, so the same millis can give a different day on a
     * device in another zone.
     */
    public SimpleDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so March comes back as 2 and is stored as 3.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.year = calendar.get(Calendar.YEAR);
    }

    protected SimpleDate(Parcel in) {
        day = in.readInt();
        month = in.readInt();
        year = in.readInt();
    }

    /**
     * Rebuilds instances from a Parcel by way of the protected constructor, which reads the three
     * ints in the order writeToParcel wrote them.
     */
    public static final Creator<SimpleDate> CREATOR = new Creator<SimpleDate>() {
        @Override
        public SimpleDate createFromParcel(Parcel in) {
            return new SimpleDate(in);
        }

        @Override
        public SimpleDate[] newArray(int size) {
            return new SimpleDate[size];
        }
    };

    public static SimpleDate getCurrentDate() {
        return new SimpleDate(System.currentTimeMillis());
    }

    /**
     * Out-of-range fields are not rejected; a lenient Calendar rolls them over, so day 32 of
     * January gives 1 February.
     */
    public long getDateInMilliSec() {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, milliseconds included, that getInstance filled from the
        // current time. Without it the result would keep the current millisecond instead of
        // exactly midnight.
        calendar.clear();
        // Converts the stored 1-based month back to Calendar's 0-based one, so month 3 becomes 2.
        calendar.set(year, month - 1, day, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * For example, 5 March 2021 gives "05/03/2021".
     */
    public String getSlashDate() {
        return DateTimeHelper.formatDate(getDateInMilliSec(), "dd/MM/yyyy");
    }

    /**
     * For example, 5 March 2021 gives "05 Mar 2021".
     */
    @Override
    public String toString() {
        return DateTimeHelper.formatDate(getDateInMilliSec(), DateTimeHelper.shortDatePattern);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: day, month, year.
        dest.writeInt(day);
        dest.writeInt(month);
        dest.writeInt(year);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only three ints and no file descriptors.
        return 0;
    }
}
