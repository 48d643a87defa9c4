// Stand-in for com.shrikanthravi.collapsiblecalendarview.data.Day (Collapsible-Calendar-View-Android,
// served only by JitPack): a calendar day; month counts from 0 as in java.util.Calendar.
// Written from the app's calls.
package com.shrikanthravi.collapsiblecalendarview.data;

public class Day {
    private final int year;
    private final int month;
    private final int day;

    public Day(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
