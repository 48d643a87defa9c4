/*
 * Doctor profile that extends ProfileData with licence, experience, fees, lookup lists, schedule
 * and settings, filled by Gson and moved between components as a Parcelable. writeToParcel writes
 * the superclass fields first and then its own fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. Several getters normalise missing data: zero experience
 * becomes null, a missing area of expertise becomes an empty list, and missing settings are
 * created on first access and kept.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.DoctorSchedule;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class DoctorData extends ProfileData implements Parcelable {
    public static final Creator<DoctorData> CREATOR = new Creator<DoctorData>() {
        @Override
        public DoctorData createFromParcel(Parcel source) {
            return new DoctorData(source);
        }

        @Override
        public DoctorData[] newArray(int size) {
            return new DoctorData[size];
        }
    };
    /**
     * Gson fills this from the JSON key isFree; isIntentionallyFree exposes it.
     */
    @SerializedName("isFree")
    private boolean intentialtyFree;
    /**
     * Mapped from the JSON key settings and may be absent; getDoctorSettings replaces null with
     * defaults.
     */
    @SerializedName("settings")
    private DoctorSettings doctorSettings;
    private String pmdcLicense;
    private Integer experienceYears;
    private Integer experienceMonths;
    private String workAddress;
    private String workPhone;
    private String feeMethod;
    private String fee;
    private String discountedFee;
    private ArrayList<LookupData> doctorAwards;
    private ArrayList<LookupData> doctorSpecialities;
    private AreaOfExpertise areaOfExpertise;
    private ArrayList<LookupData> doctorQualifications;
    private ArrayList<LookupData> doctorHospitals;
    /**
     * Mapped from the JSON key scheduleRange.
     */
    @SerializedName("scheduleRange")
    private DoctorSchedule doctorSchedule;
    private boolean isUserAvailable;
    private int[] scheduleDurations;
    private int schedulerSlackTime;

    public DoctorData() {
    }


    /**
     * Gives an empty list only when the wrapper object is missing. If the wrapper exists but its
     * list is null, null is returned.
     */
    public ArrayList<LookupData> getAreaOfExpertise() {
        return areaOfExpertise == null ? new ArrayList<>() : areaOfExpertise.getLookupDetails();

    }

    /**
     * Creates default settings on first call and stores them, so later calls and callers that
     * change them share one object.
     */
    public DoctorSettings getDoctorSettings() {
        return doctorSettings == null ? (doctorSettings = new DoctorSettings()) : doctorSettings;
    }

    /**
     * Treats 0 the same as missing, so callers get null for both. For example, 0 months gives
     * null, while 5 gives 5.
     */
    public Integer getExperienceMonths() {
        return experienceMonths == null || experienceMonths == 0 ? null : experienceMonths;
    }

    public Integer getExperienceYears() {
        return experienceYears == null || experienceYears == 0 ? null : experienceYears;
    }

    /**
     * Checks if doctor has these specialities, matching each value exactly
     *
     * @param sp String array of multiple specialities
     * @return True if doctor has one of the speciality, false otherwise
     */
    public boolean isHaveTheseSpecialties(String... sp) {
        // A null or empty speciality list, or no arguments at all, gives false. Otherwise every
        // argument is checked against every speciality value, with StringUtils.equals treating
        // null as equal to null.
        if (doctorSpecialities == null || doctorSpecialities.isEmpty()) return false;
        for (String str :
                sp) {
            for (LookupData data :
                    doctorSpecialities) {
                if (StringUtils.equals(data.getValue(), str)) return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Builds the string by reflection over this object's fields.
        return ReflectionToStringBuilder.toString(this);
    }

    /**
     * Field order here must match the Parcel constructor exactly. It differs from declaration
     * order: discountedFee, settings, durations and slack time come after the two booleans.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields come first, matching super(in) at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.pmdcLicense);
        // writeValue carries null, so a missing experience survives the trip, unlike writeInt.
        dest.writeValue(this.experienceYears);
        dest.writeValue(this.experienceMonths);
        dest.writeString(this.workAddress);
        dest.writeString(this.workPhone);
        dest.writeString(this.feeMethod);
        dest.writeString(this.fee);
        dest.writeTypedList(this.doctorAwards);
        dest.writeTypedList(this.doctorSpecialities);
        dest.writeParcelable(this.areaOfExpertise, flags);
        dest.writeTypedList(this.doctorQualifications);
        dest.writeTypedList(this.doctorHospitals);
        dest.writeParcelable(this.doctorSchedule, flags);
        // Both primitive booleans are boxed through writeValue, so the constructor reads them back
        // with readValue and casts them.
        dest.writeValue(this.intentialtyFree);
        dest.writeValue(this.isUserAvailable);
        dest.writeString(this.discountedFee);
        dest.writeParcelable(this.doctorSettings, flags);
        dest.writeIntArray(this.scheduleDurations);
        dest.writeInt(this.schedulerSlackTime);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them. Any change to one side must be made
     * to the other.
     */
    protected DoctorData(Parcel in) {
        super(in);
        this.pmdcLicense = in.readString();
        this.experienceYears = (Integer) in.readValue(Integer.class.getClassLoader());
        this.experienceMonths = (Integer) in.readValue(Integer.class.getClassLoader());
        this.workAddress = in.readString();
        this.workPhone = in.readString();
        this.feeMethod = in.readString();
        this.fee = in.readString();
        this.doctorAwards = in.createTypedArrayList(LookupData.CREATOR);
        this.doctorSpecialities = in.createTypedArrayList(LookupData.CREATOR);
        // Nested Parcelables are read with this class's loader and come back null if they were
        // written as null.
        this.areaOfExpertise = in.readParcelable(getClass().getClassLoader());
        this.doctorQualifications = in.createTypedArrayList(LookupData.CREATOR);
        this.doctorHospitals = in.createTypedArrayList(LookupData.CREATOR);
        this.doctorSchedule = in.readParcelable(getClass().getClassLoader());
        // The values read here were written from primitive booleans, so they are non-null before
        // unboxing.
        this.intentialtyFree = (Boolean) in.readValue(boolean.class.getClassLoader());
        this.isUserAvailable = (Boolean) in.readValue(boolean.class.getClassLoader());
        this.discountedFee = in.readString();
        // May come back null if the settings were never set before writing; getDoctorSettings
        // covers that case.
        this.doctorSettings = in.readParcelable(getClass().getClassLoader());
        this.scheduleDurations = in.createIntArray();
        this.schedulerSlackTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDiscountedFee() {
        return discountedFee;
    }

    public ArrayList<LookupData> getDoctorAwards() {
        return doctorAwards;
    }

    public ArrayList<LookupData> getDoctorHospitals() {
        return doctorHospitals;
    }

    public ArrayList<LookupData> getDoctorQualifications() {
        return doctorQualifications;
    }

    public DoctorSchedule getDoctorSchedule() {
        return doctorSchedule;
    }

    public ArrayList<LookupData> getDoctorSpecialities() {
        return doctorSpecialities;
    }

    public String getFee() {
        return fee;
    }

    public String getFeeMethod() {
        return feeMethod;
    }

    public String getPmdcLicense() {
        return pmdcLicense;
    }

    public int[] getScheduleDurations() {
        return scheduleDurations;
    }

    public int getSchedulerSlackTime() {
        return schedulerSlackTime;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public boolean isIntentionallyFree() {
        return intentialtyFree;
    }

    public boolean isUserAvailable() {
        return isUserAvailable;
    }

    public void setUserAvailable(boolean userAvailable) {
        isUserAvailable = userAvailable;
    }
}
