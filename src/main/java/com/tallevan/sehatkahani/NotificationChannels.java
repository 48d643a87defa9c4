/*
 * Static helper that builds a NotificationChannel, passing the id, name and importance through
 * unchanged.
 */
package com.tallevan.sehatkahani;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
