/*
 * Holds the state of one subscription: ids, a package, an active flag, consultation counts, an
 * unlimited flag and timestamps kept as strings. The no-argument constructor leaves every field at
 * its default. The ten-argument constructor fills most fields but leaves isRecursive false and
 * both millisecond strings null, so those can only be set through their setters.
 */
package com.tallevan.sehatkahani.entities;

public class PostSubscriptionResponse {
	private int id;

	private String userId;

	private int packageId;

	private boolean isActive;

	private String expiresAt;

	private int noOfConsultation;

	/**
	 * Not checked against noOfConsultation, so it can exceed the total or go negative if set that
	 * way.
	 */
	private int remainingNoOfConsultations;

	private boolean isRecursive;

	/**
	 * Independent of the two counts; nothing here links an unlimited plan to particular count
	 * values.
	 */
	private boolean unlimitedConsultations;

	private String updatedAt;

	private String createdAt;

	/**
	 * Millisecond values are kept as text; nothing here converts them or checks that they match
	 * expiresAt and createdAt.
	 */
	private String expiresAtInMilliSeconds;

	private String createdAtInMilliSeconds;

	/**
	 * Sets ten fields in parameter order. Because isRecursive and the millisecond strings are not
	 * parameters, they keep their defaults of false and null.
	 */
	public PostSubscriptionResponse(int id, String userId, int packageId,
	                                boolean isActive, String expiresAt, int noOfConsultation,
	                                int remainingNoOfConsultations, boolean unlimitedConsultations,
	                                String updatedAt, String createdAt) {
		this.id = id;
		this.userId = userId;
		this.packageId = packageId;
		this.isActive = isActive;
		this.expiresAt = expiresAt;
		this.noOfConsultation = noOfConsultation;
		this.remainingNoOfConsultations = remainingNoOfConsultations;
		this.unlimitedConsultations = unlimitedConsultations;
		this.updatedAt = updatedAt;
		this.createdAt = createdAt;
	}

	public PostSubscriptionResponse() {
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getCreatedAtInMilliSeconds() {
		return createdAtInMilliSeconds;
	}

	public String getExpiresAt() {
		return expiresAt;
	}

	public String getExpiresAtInMilliSeconds() {
		return expiresAtInMilliSeconds;
	}

	public int getId() {
		return id;
	}

	public int getNoOfConsultation() {
		return noOfConsultation;
	}

	public int getPackageId() {
		return packageId;
	}

	public int getRemainingNoOfConsultations() {
		return remainingNoOfConsultations;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isRecursive() {
		return isRecursive;
	}

	public boolean isUnlimitedConsultations() {
		return unlimitedConsultations;
	}

	/**
	 * The field is named isActive, so the accessors drop the "is" prefix for the setter and keep
	 * it for the getter.
	 */
	public void setActive(boolean active) {
		isActive = active;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setCreatedAtInMilliSeconds(String createdAtInMilliSeconds) {
		this.createdAtInMilliSeconds = createdAtInMilliSeconds;
	}

	public void setExpiresAt(String expiresAt) {
		this.expiresAt = expiresAt;
	}

	public void setExpiresAtInMilliSeconds(String expiresAtInMilliSeconds) {
		this.expiresAtInMilliSeconds = expiresAtInMilliSeconds;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNoOfConsultation(int noOfConsultation) {
		this.noOfConsultation = noOfConsultation;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	/**
	 * Like setActive, this writes the is-prefixed field isRecursive, which neither constructor
	 * sets.
	 */
	public void setRecursive(boolean recursive) {
		isRecursive = recursive;
	}

	public void setRemainingNoOfConsultations(int remainingNoOfConsultations) {
		this.remainingNoOfConsultations = remainingNoOfConsultations;
	}

	public void setUnlimitedConsultations(boolean unlimitedConsultations) {
		this.unlimitedConsultations = unlimitedConsultations;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
