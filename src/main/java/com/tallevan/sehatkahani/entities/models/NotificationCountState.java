package com.tallevan.sehatkahani.entities.models;

/**
 * Stored badge state of the notification bell. The empty constructor means everything is read.
 */
public class NotificationCountState {
    private boolean allRead = true;
    private int unreadCount;

    public NotificationCountState() {
    }

    public NotificationCountState(boolean allRead, int unreadCount) {
        this.allRead = allRead;
        this.unreadCount = unreadCount;
    }

    public boolean getAllRead() {
        return allRead;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
