package com.tallevan.sehatkahani.entities;

import java.util.List;

/**
 * One row group of the weekly roster: a title, an optional description, the weekday (0 is
 * Sunday; -1 and -2 mark the guide and the first row) and that day's roster entries.
 */
public class WeekDayData {
    private final String title;
    private final String description;
    private final int day;
    private final List items;

    public WeekDayData(String title, String description, int day, List items) {
        this.title = title;
        this.description = description;
        this.day = day;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getDay() {
        return day;
    }

    public List getItems() {
        return items;
    }
}
