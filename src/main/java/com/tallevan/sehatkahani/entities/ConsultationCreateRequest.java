/*
 * Carries the fields a client sends to create a consultation, each bound to a JSON key by
 * @SerializedName. The constructor sets all eight fields, and the setters can change any of them
 * afterwards. The class does no validation of its own, so unused ids stay whatever int the caller
 * passes.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

public class ConsultationCreateRequest {
    @SerializedName("otherUserId")
    private String otherUserId;

    @SerializedName("userFreeConsultationId")
    private int userFreeConsultationId;

    @SerializedName("feesAdjustmentId")
    private int feesAdjustmentId;

    @SerializedName("promoApplicationId")
    private int promoApplicationId;

    /**
     * Serialized under the key "subscription", not the field name.
     */
    @SerializedName("subscription")
    private boolean isSubscription;

    @SerializedName("isForCovid")
    private boolean isForCovid;

    @SerializedName("promotionId")
    private String promotionId;

    @SerializedName("userSubscriptionId")
    private int userSubscriptionId;

    /**
     * The parameter order differs from the field declaration order: userSubscriptionId comes
     * second and promoApplicationId third, before userFreeConsultationId and feesAdjustmentId.
     * Since several adjacent parameters are int, swapping two of them at a call site still
     * compiles.
     */
    public ConsultationCreateRequest(String otherUserId, int userSubscriptionId, int promoApplicationId,
                                     int  userFreeConsultationId , int feesAdjustmentId , boolean isSubscription,boolean isForCovid, String promotionId) {

        this.otherUserId = otherUserId;
        this.userSubscriptionId = userSubscriptionId;
        this.promoApplicationId =  promoApplicationId;
        this.userFreeConsultationId = userFreeConsultationId;
        this.feesAdjustmentId = feesAdjustmentId;
        this.isSubscription = isSubscription;
        this.isForCovid = isForCovid;
        this.promotionId = promotionId;

    }

    public int getFeesAdjustmentId() {
        return feesAdjustmentId;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public int   getPromoApplicationId() {
        return promoApplicationId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public int getUserFreeConsultationId() {
        return userFreeConsultationId;
    }

    public int getUserSubscriptionId() {
        return userSubscriptionId;
    }

    public boolean isForCovid() {
        return isForCovid;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public void setFeesAdjustmentId(int feesAdjustmentId) {
        this.feesAdjustmentId = feesAdjustmentId;
    }

    public void setForCovid(boolean forCovid) {
        isForCovid = forCovid;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setPromoApplicationId(int  promoApplicationId) {
        this.promoApplicationId =  promoApplicationId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }

    public void setUserFreeConsultationId(int userFreeConsultationId) {
        this.userFreeConsultationId = userFreeConsultationId;
    }

    public void setUserSubscriptionId(int userSubscriptionId) {
        this.userSubscriptionId = userSubscriptionId;
    }
}
