/*
 * Holds a renewal flag, a user id and a package id, which are set only by the constructor, since
 * the class has no accessors.
 */
package com.tallevan.sehatkahani.service.input;

public class ChangeSubscriptionStatusInput {
    private boolean renewalStatus;
    private String userId;
    private int packageId;

    public ChangeSubscriptionStatusInput(boolean renewalStatus, String userId, int packageId) {
        this.renewalStatus = renewalStatus;
        this.userId = userId;
        this.packageId = packageId;
    }
}
