/*
 * Holds a record's id and creation and update timestamps, which Gson fills from JSON under the
 * given serialized names, plus two UI flags for selection and a progress bar. Instances move
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must use the
 * same field order.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LifeStyleMedication implements Parcelable {

  @SerializedName("id")
  private String id;
  @SerializedName("createdAt")
  private String createdAt;
  @SerializedName("updatedAt")
  private String updatedAt;

  /**
   * Has no serialized name but is written to the Parcel, unlike showProgressBar.
   */
  boolean isSelected;

  /**
   * Display-only flag that is never parcelled, so an unparcelled copy starts with it false.
   */
  private boolean showProgressBar;

  /**
   * Writes id, the selection flag as a single byte (1 or 0), then both timestamps. Medication
   * calls this first and appends its own fields, so reordering here shifts every field a subclass
   * reads back.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeByte((byte) (this.isSelected ? 1 : 0));
    dest.writeString(this.createdAt);
    dest.writeString(this.updatedAt);
  }

  public LifeStyleMedication() {}

  /**
   * Reads in exactly the order writeToParcel wrote. Any non-zero byte becomes true.
   */
  protected LifeStyleMedication(Parcel in) {
    this.id = in.readString();
    this.isSelected = in.readByte() != 0;
    this.createdAt = in.readString();
    this.updatedAt = in.readString();
  }

  public static final Creator<LifeStyleMedication> CREATOR = new Creator<LifeStyleMedication>() {
    public LifeStyleMedication createFromParcel(Parcel source) {
      return new LifeStyleMedication(source);
    }

    public LifeStyleMedication[] newArray(int size) {
      return new LifeStyleMedication[size];
    }
  };

  public int describeContents() {
    return 0;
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

  public boolean isSelected() {
    return isSelected;
  }

  public boolean isShowProgressBar() {
    return showProgressBar;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  public void setShowProgressBar(boolean showProgressBar) {
    this.showProgressBar = showProgressBar;
  }

}
