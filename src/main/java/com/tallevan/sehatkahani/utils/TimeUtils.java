/*
 * Splits a millisecond count into DurationParts for elapsed-time text.
 */
package com.tallevan.sehatkahani.utils;

import java.util.concurrent.TimeUnit;

public abstract class TimeUtils {

    /**
     * 90,061,000 ms gives 1 day, 1 h, 1 min and 1 s.
     */
    public static DurationParts splitDuration(long millis) {
        // Each part comes from the full count reduced modulo its larger unit, so hours stay 0-23
        // and minutes and seconds 0-59, while days are not capped.
        return new DurationParts(TimeUnit.MILLISECONDS.toDays(millis),
                TimeUnit.MILLISECONDS.toHours(millis) % 24,
                TimeUnit.MILLISECONDS.toMinutes(millis) % 60,
                TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }
}
