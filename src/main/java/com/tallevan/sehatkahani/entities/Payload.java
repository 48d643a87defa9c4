/*
 * Plain holder of a message, a promotion id and four integer ids for a promotion application, a
 * fee adjustment, a free consultation and a subscription, with getters and setters only. The int
 * ids default to 0 when never set, so 0 cannot be told apart from "absent".
 */
package com.tallevan.sehatkahani.entities;

public class Payload {

	private int promotionApplicationId;

	private int feesAdjustmentId;

	private String message;

	/**
	 * Unlike the other ids this one is a String, so it stays null when unset.
	 */
	private String promotionId;

	private int userFreeConsultationId;

	private int userSubscriptionId;

	public int getFeesAdjustmentId() {
		return feesAdjustmentId;
	}

	public String getMessage() {
		return message;
	}

	public int getPromotionApplicationId() {
		return promotionApplicationId;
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

	public void setFeesAdjustmentId(int feesAdjustmentId) {
		this.feesAdjustmentId = feesAdjustmentId;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPromotionApplicationId(int promotionApplicationId) {
		this.promotionApplicationId = promotionApplicationId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public void setUserFreeConsultationId(int userFreeConsultationId) {
		this.userFreeConsultationId = userFreeConsultationId;
	}

	public void setUserSubscriptionId(int userSubscriptionId) {
		this.userSubscriptionId = userSubscriptionId;
	}
}
