/*
 * A doctor entry for a list that can also act as a loading placeholder: isShimmer reports true
 * while the identifying fields are still unset. Equality and hashing cover all ten fields, so a
 * change in online status or settings makes an entry compare different. It is parcelled in one
 * fixed order, with the settings object nested as its own Parcelable.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.models.DoctorSettings;

import java.util.Objects;

public class OnlineDoctor extends ShimmerPlaceholder implements Parcelable {

  private String id;
  private String firstName;
  private String lastName;
  private boolean isUserOnline;
  private String imgUrl;
  /**
   * Nested Parcelable, written with writeParcelable and read back with DoctorSettings' own class
   * loader.
   */
  private DoctorSettings settings;
  private String experienceYears;
  private String experienceMonths;
  private String specialities;
  private String doctorQualifications;

  public OnlineDoctor() {
  }

  /**
   * Compares every field, including settings through DoctorSettings.equals and the online flag.
   * The exact class check means a subclass instance never equals a plain OnlineDoctor.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    OnlineDoctor that = (OnlineDoctor) o;
    return isUserOnline() == that.isUserOnline()
        && Objects.equals(getId(), that.getId())
        && Objects.equals(getFirstName(), that.getFirstName())
        && Objects.equals(getLastName(), that.getLastName())
        && Objects.equals(getImgUrl(), that.getImgUrl())
        && Objects.equals(getSettings(), that.getSettings())
        && Objects.equals(getExperienceYears(), that.getExperienceYears())
        && Objects.equals(getExperienceMonths(), that.getExperienceMonths())
        && Objects.equals(getSpecialities(), that.getSpecialities())
        && Objects.equals(getDoctorQualifications(), that.getDoctorQualifications());
  }

  /**
   * Hashes the same ten fields that equals compares, so equal entries hash alike.
   */
  @Override
  public int hashCode() {
    return Objects.hash(
        getId(),
        getFirstName(),
        getLastName(),
        isUserOnline(),
        getImgUrl(),
        getSettings(),
        getExperienceYears(),
        getExperienceMonths(),
        getSpecialities(),
        getDoctorQualifications());
  }

  /**
   * Counts as a placeholder only when all eight checked fields are null; isUserOnline and
   * doctorQualifications are ignored. A fresh OnlineDoctor() qualifies, setting just the first
   * name makes it a real entry, and setting only doctorQualifications still leaves it a
   * placeholder.
   */
  @Override
  public boolean isShimmer() {
    return getId() == null
        && getImgUrl() == null
        && getFirstName() == null
        && getLastName() == null
        && getSettings() == null
        && getSpecialities() == null
        && getExperienceMonths() == null
        && getExperienceYears() == null;
  }

  /**
   * Reads in writeToParcel's order: id, both names, the online byte, image URL, settings,
   * experience years and months, specialities, then qualifications.
   */
  protected OnlineDoctor(Parcel in) {
    this.id = in.readString();
    this.firstName = in.readString();
    this.lastName = in.readString();
    this.isUserOnline = in.readByte() != 0;
    this.imgUrl = in.readString();
    this.settings = in.readParcelable(DoctorSettings.class.getClassLoader());
    this.experienceYears = in.readString();
    this.experienceMonths = in.readString();
    this.specialities = in.readString();
    this.doctorQualifications = in.readString();
  }

  public String getDoctorQualifications() {
    return doctorQualifications;
  }

  public String getExperienceMonths() {
    return experienceMonths;
  }

  public String getExperienceYears() {
    return experienceYears;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getId() {
    return id;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getLastName() {
    return lastName;
  }

  public DoctorSettings getSettings() {
    return settings;
  }

  public String getSpecialities() {
    return specialities;
  }

  public boolean isUserOnline() {
    return isUserOnline;
  }

  public void setDoctorQualifications(String doctorQualifications) {
    this.doctorQualifications = doctorQualifications;
  }

  public void setExperienceMonths(String experienceMonths) {
    this.experienceMonths = experienceMonths;
  }

  public void setExperienceYears(String experienceYears) {
    this.experienceYears = experienceYears;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setSettings(DoctorSettings settings) {
    this.settings = settings;
  }

  public void setSpecialities(String specialities) {
    this.specialities = specialities;
  }

  public void setUserOnline(boolean userOnline) {
    isUserOnline = userOnline;
  }

  /**
   * The order must match the Parcel constructor. Adding a field on only one side would make every
   * later read pick up the wrong value.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.firstName);
    dest.writeString(this.lastName);
    dest.writeByte((byte) (this.isUserOnline ? 1 : 0));
    dest.writeString(this.imgUrl);
    dest.writeParcelable(this.settings, flags);
    dest.writeString(this.experienceYears);
    dest.writeString(this.experienceMonths);
    dest.writeString(this.specialities);
    dest.writeString(this.doctorQualifications);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<OnlineDoctor> CREATOR = new Parcelable.Creator<OnlineDoctor>() {
    public OnlineDoctor createFromParcel(Parcel source) {return new OnlineDoctor(source);}

    public OnlineDoctor[] newArray(int size) {return new OnlineDoctor[size];}
  };
}
