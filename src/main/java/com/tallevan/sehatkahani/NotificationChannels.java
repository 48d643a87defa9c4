package com.tallevan.sehatkahani;

import android.app.NotificationChannel;

public abstract class NotificationChannels {
    /**
     * NotificationChannel exists only from API 26; callers must check the SDK level.
     */
    public static NotificationChannel createNotificationChannel(String str, CharSequence charSequence, int importance) {
        return new NotificationChannel(str, charSequence, importance);
    }
}
