/*
 * Parcelable entity that adds type, name and frequency strings to the fields inherited from
 * LifeStyleMedication. Gson fills them from the matching JSON keys, and the getters are the only
 * way to read them.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivityPhysicalSocial extends LifeStyleMedication implements Parcelable {
  public static final Creator<ActivityPhysicalSocial> CREATOR = new Creator<ActivityPhysicalSocial>() {
    @Override
    public ActivityPhysicalSocial createFromParcel(Parcel in) {
      return new ActivityPhysicalSocial(in);
    }

    @Override
    public ActivityPhysicalSocial[] newArray(int size) {
      return new ActivityPhysicalSocial[size];
    }
  };
  @SerializedName("type")
  private String type;

  public String getType() {
    return type;
  }

  @SerializedName("name")
  private String name;

  public String getName() {
    return name;
  }

  @SerializedName("frequency")
  private String frequency;

  public String getFrequency() {
    return frequency;
  }

  public ActivityPhysicalSocial() {
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The parent's fields are written first and the three strings after, in the same order the
    // Parcel constructor reads them; changing either side alone shifts every later value.
    super.writeToParcel(parcel, i);
    parcel.writeString(this.type);
    parcel.writeString(this.name);
    parcel.writeString(this.frequency);
  }

  protected ActivityPhysicalSocial(Parcel in) {
    super(in);
    this.type = in.readString();
    this.name = in.readString();
    this.frequency = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
