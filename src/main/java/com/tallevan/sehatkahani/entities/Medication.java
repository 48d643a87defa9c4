/*
 * Extends the parent record with drug name, dosage, comments and a published flag, all mapped by
 * Gson. Parcelling writes the parent's fields first, then these four, and reading mirrors that
 * order through super(in). Dosage has two getters: one substitutes a localized "none" text for
 * empty values, and one returns the raw value.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.gson.annotations.SerializedName;
import com.sehatkahani.app.R;

public class Medication extends LifeStyleMedication implements Parcelable {

  @SerializedName("drugName")
  private String drugName;
  @SerializedName("dosage")
  private String dosage;
  @SerializedName("comments")
  private String comments;
  @SerializedName("published")
  private boolean published;

  /**
   * A selection flag kept apart from the inherited isSelected. It is not parcelled, so it resets
   * to false after unparcelling.
   */
  private boolean isMedicationSelected;

  public Medication() {
  }

  public String getDosage() {
    // Returns the localized "none" string when dosage is null or "". For example, "" gives the
    // "none" text, while "5 mg" is returned unchanged.
    return TextUtils.isEmpty(dosage) ? AppUtils.getAppString(R.string.none) : dosage;
  }

  /**
   * The parent fields must come first because the Parcel constructor calls super(in) before
   * reading drugName, dosage, comments and published.
   */
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.drugName);
    dest.writeString(this.dosage);
    dest.writeString(this.comments);
    dest.writeByte((byte) (this.published ? 1 : 0));
  }

  /**
   * super(in) consumes id, the selection byte and both timestamps. Only after that do the
   * remaining values line up with the four fields read here.
   */
  protected Medication(Parcel in) {
    super(in);
    this.drugName = in.readString();
    this.dosage = in.readString();
    this.comments = in.readString();
    this.published = in.readByte() != 0;
  }

  /**
   * This declares a CREATOR of its own, so a parcelled Medication is rebuilt as a Medication, not
   * as the parent type.
   */
  public static final Creator<Medication> CREATOR = new Creator<Medication>() {
    public Medication createFromParcel(Parcel source) {
      return new Medication(source);
    }

    public Medication[] newArray(int size) {
      return new Medication[size];
    }
  };

  public int describeContents() {
    return 0;
  }

  public String getComments() {
    return comments;
  }

  /**
   * Returns dosage as stored, which can be null or empty, with none of the fallback that getDosage
   * applies.
   */
  public String getDosageText() {
    return dosage;
  }

  public String getDrugName() {
    return drugName;
  }

  public boolean isMedicationSelected() {
    return isMedicationSelected;
  }

  public boolean isPublished() {
    return published;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public void setDosage(String dosage) {
    this.dosage = dosage;
  }

  public void setDrugName(String drugName) {
    this.drugName = drugName;
  }

  public void setMedicationSelected(boolean medicationSelected) {
    isMedicationSelected = medicationSelected;
  }

}
