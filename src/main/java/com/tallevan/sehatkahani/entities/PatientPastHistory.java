/*
 * Base record for past-history items. It maps id and two timestamps to JSON keys with Gson
 * annotations and adds two unannotated flags. Parcelling covers id, the selection flag and the
 * timestamps, in an order that subclasses such as PastDisease build on.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PatientPastHistory implements Parcelable {

	@SerializedName("id")
	private String id;


	@SerializedName("createdAt")
	private String createdAt;

	@SerializedName("updatedAt")
	private String updatedAt;
	/**
	 * Package-private and unannotated. Unlike showProgressBar, it is written to the parcel.
	 */
	boolean isSelected;

	/**
	 * Not written to the parcel, so a restored copy always starts with false.
	 */
	private boolean showProgressBar;

	public PatientPastHistory() {
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getId() {
		return id;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isShowProgressBar() {
		return showProgressBar;
	}

	public void setShowProgressBar(boolean showProgressBar) {
		this.showProgressBar = showProgressBar;
	}

	/**
	 * Restores the fields in the order written by {@link #writeToParcel(Parcel, int)}.
	 */
	protected PatientPastHistory(Parcel in) {
		id = in.readString();
		isSelected = in.readByte() != 0;
		createdAt = in.readString();
		updatedAt = in.readString();
	}

	/**
	 * Subclasses call this first and then append their own fields. Changing this order shifts
	 * every subclass's reads.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeByte((byte) (isSelected ? 1 : 0));
		dest.writeString(createdAt);
		dest.writeString(updatedAt);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Builds only the base type. A subclass must supply its own CREATOR to get its extra fields
	 * back.
	 */
	public static final Creator<PatientPastHistory> CREATOR =
			new Creator<PatientPastHistory>() {

				@Override
				public PatientPastHistory createFromParcel(Parcel in) {
					return new PatientPastHistory(in);
				}

				@Override
				public PatientPastHistory[] newArray(int size) {
					return new PatientPastHistory[size];
				}
			};
}
