/*
 * Holds the ids for a free consultation request: a String user id and four int ids for the
 * subscription, promotion application, free consultation and fee adjustment. It does not extend
 * InputBase and has no getJson, so it is sent or read some other way than the JSON-building path
 * of the other inputs.
 */
package com.tallevan.sehatkahani.service.input;

public class FreeConsultationInput {
    String otherUserId;
    int userSubscriptionId;
    int promotionApplicationId;
    int userFreeConsultationId;
    int feesAdjustmentId;

    /**
     * Leaves otherUserId null and every int id at 0 until a setter runs.
     */
    public FreeConsultationInput() {
    }

    public FreeConsultationInput(String otherUserId, int userSubscriptionId, int promotionApplicationId, int userFreeConsultationId, int feesAdjustmentId) {
        this.otherUserId = otherUserId;
        this.userSubscriptionId = userSubscriptionId;
        this.promotionApplicationId = promotionApplicationId;
        this.userFreeConsultationId = userFreeConsultationId;
        this.feesAdjustmentId = feesAdjustmentId;
    }

    public int getFeesAdjustmentId() {
        return feesAdjustmentId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public int getPromotionApplicationId() {
        return promotionApplicationId;
    }

    public int getUserFreeConsultationId() {
        return userFreeConsultationId;
    }

    public int getUserSubscriptionId() {
        return userSubscriptionId;
    }

    public void setFeesAdjustmentId(int feesAdjustmentId) {
        this.feesAdjustmentId = feesAdjustmentId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setPromotionApplicationId(int promotionApplicationId) {
        this.promotionApplicationId = promotionApplicationId;
    }

    public void setUserFreeConsultationId(int userFreeConsultationId) {
        this.userFreeConsultationId = userFreeConsultationId;
    }

    public void setUserSubscriptionId(int userSubscriptionId) {
        this.userSubscriptionId = userSubscriptionId;
    }
}
