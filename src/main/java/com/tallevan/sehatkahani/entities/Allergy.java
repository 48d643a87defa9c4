/*
 * Allergy record extending PatientPastHistory. Gson fills the allergy, reaction and treatment from
 * their JSON keys, and parceling wraps the parent's data with the treatment string.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Allergy extends PatientPastHistory implements Parcelable {

  public static final Creator<Allergy> CREATOR = new Creator<Allergy>() {
    @Override
    public Allergy createFromParcel(Parcel in) {
      return new Allergy(in);
    }

    @Override
    public Allergy[] newArray(int size) {
      return new Allergy[size];
    }
  };

  @SerializedName("allergy")
  private Allergies allergies;

  @SerializedName("allergyReaction")
  private AllergyReaction allergyReaction;

  @SerializedName("treatment")
  private String treatment;

  /**
   * No-arg constructor for building an instance outside the Parcel path, such as by Gson.
   */
  public Allergy() {

  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // The parent's data goes first and treatment last, matching the read order in the Parcel
    // constructor.
    super.writeToParcel(parcel, i);
    parcel.writeString(this.treatment);
  }

  protected Allergy(Parcel in) {
    super(in);
    this.treatment = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Allergies getAllergies() {
    return allergies;
  }

  public AllergyReaction getAllergyReaction() {
    return allergyReaction;
  }

  public String getTreatment() {
    return treatment;
  }
}
