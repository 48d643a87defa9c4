package com.tallevan.sehatkahani.utils;

public abstract class TimeSlotUtils {

    /**
     * Wraps a minute count into one day, e.g. 1450 (past midnight) gives 10.
     */
    public static int normalizeTime(int minutes) {
        return ((minutes % 1440) + 1440) % 1440;
    }
}
