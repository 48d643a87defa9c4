/*
 * Holds one in-app notification's title, body, type and creation time in epoch milliseconds, and
 * turns that time into display text. getDurationOrDefault measures the gap between the current
 * clock and createdAt. When the duration formatter returns null, it falls back to
 * getCreatedAtFormatted, which prints the absolute date using the default locale. An instance
 * whose title, body and type are all null counts as a shimmer placeholder, which is exactly what
 * the no-arg constructor leaves behind.
 */
package com.tallevan.sehatkahani.entities.models;

import android.content.Context;

import com.tallevan.sehatkahani.entities.ShimmerPlaceholder;
import com.tallevan.sehatkahani.utils.DateTimeHelper;
import com.tallevan.sehatkahani.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A notification
 */
public class InAppNotification extends ShimmerPlaceholder {

    private String title;
    private String body;
    private String type;
    /**
     * Milliseconds since the epoch, since it is subtracted from System.currentTimeMillis and
     * wrapped in java.util.Date.
     */
    private long createdAt;

    public InAppNotification() {
    }

    public InAppNotification(String title, String body, String type, long createdAt) {
        this.title = title;
        this.body = body;
        this.type = type;
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }

    public String getDurationOrDefault(Context context) {
        // Elapsed time is now minus createdAt, so a notification stamped 90000 ms before the call
        // passes 90000.
        String duration = TimeUtils.splitDuration(System.currentTimeMillis() - createdAt)
                .format(context, false);

        return duration == null ? getCreatedAtFormatted() : duration;
    }

    public String getCreatedAtFormatted() {
        return new SimpleDateFormat(DateTimeHelper.dateTime12hPattern, Locale.getDefault())
                .format(new Date(createdAt));
    }

    @Override
    public boolean isShimmer() {
        return getTitle() == null
                && getBody() == null
                && getType() == null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InAppNotification that = (InAppNotification) o;

        if (createdAt != that.createdAt) return false;
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null)
            return false;
        if (getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null)
            return false;
        return getType() != null ? getType().equals(that.getType()) : that.getType() == null;
    }

    @Override
    public int hashCode() {
        int result = getTitle() != null ? getTitle().hashCode() : 0;
        result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        // XOR of the high and low 32 bits folds the long into an int, the same scheme
        // Long.hashCode uses.
        result = 31 * result + (int) (createdAt ^ (createdAt >>> 32));
        return result;
    }
}
