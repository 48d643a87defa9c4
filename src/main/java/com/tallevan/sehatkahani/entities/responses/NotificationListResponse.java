/*
 * Response whose data array holds wrapper objects, each with a notification key that maps to one
 * in-app notification.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.InAppNotification;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationListResponse extends BaseResponse {
    @SerializedName("data")
    private final ArrayList<NotificationHead> notificationDataArrayList;

    public NotificationListResponse(ArrayList<NotificationHead> notificationDataArrayList) {
        this.notificationDataArrayList = notificationDataArrayList;
    }

    /**
     * Returns the wrappers, not the notifications, so callers call getNotificationData on each
     * one.
     */
    public ArrayList<NotificationHead> getHeads() {
        return notificationDataArrayList;
    }

    /**
     * Static nested type, one per array element, whose only field comes from that element's
     * notification key.
     */
    public static class NotificationHead {
        @SerializedName("notification")
        private final InAppNotification inAppNotification;

        public NotificationHead(InAppNotification inAppNotification) {
            this.inAppNotification = inAppNotification;
        }

        public InAppNotification getNotificationData() {
            return inAppNotification;
        }

    }
}
