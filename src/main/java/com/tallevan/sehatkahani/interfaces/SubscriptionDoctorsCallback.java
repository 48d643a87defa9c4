/*
 * Reports that the implementer should accept or reject one SubscriptionDoctorsData entry.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.entities.SubscriptionDoctorsData;

public interface SubscriptionDoctorsCallback {
    void onAccept(SubscriptionDoctorsData doctorsData);
    void onReject(SubscriptionDoctorsData doctorsData);
}
