/*
 * Extends the profile model with a patient's weight, height, emergency phone, blood group, company
 * and notification settings, and moves them across Android Parcels. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, after the superclass part, so the two
 * must change together. Settings come from the JSON key settings but are never written to the
 * parcel, so an instance rebuilt from a parcel falls back to the default PatientSettings that the
 * getter creates whenever the field is null.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PatientData extends ProfileData {

    private Float weight;
    private Float height;
    private String emergencyPhone;
    private LookupData bloodGroup;
    private CompanyData company;

    @SerializedName(value = "settings")
    private PatientSettings patientSettings;

    public PatientData() {

    }

    public PatientSettings getPatientSettings() {
        if (patientSettings == null) {
            patientSettings = new PatientSettings();
        }
        return patientSettings;
    }

    /**
     * Truncates rather than rounds, so a weight of 72.9 gives 72; a null weight gives null.
     */
    public Integer getWeightInt() {
        return weight == null ? null : weight.intValue();
    }

    /**
     * Reads the superclass fields first, then these five in writeToParcel's order; readValue is
     * used for the Float fields so that a null written by writeValue comes back as null.
     */
    protected PatientData(Parcel in) {
        super(in);
        weight = (Float) in.readValue(Float.class.getClassLoader());
        height = (Float) in.readValue(Float.class.getClassLoader());
        emergencyPhone = in.readString();
        bloodGroup = in.readParcelable(LookupData.class.getClassLoader());
        company = in.readParcelable(CompanyData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(weight);
        dest.writeValue(height);
        dest.writeString(emergencyPhone);
        dest.writeParcelable(bloodGroup, flags);
        dest.writeParcelable(company, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PatientData> CREATOR = new Parcelable.Creator<PatientData>() {
        @Override
        public PatientData createFromParcel(Parcel in) {
            return new PatientData(in);
        }

        @Override
        public PatientData[] newArray(int size) {
            return new PatientData[size];
        }
    };

    public LookupData getBloodGroup() {
        return bloodGroup;
    }

    public CompanyData getCompany() {
        return company;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public Float getHeight() {
        return height;
    }

    public Float getWeight() {
        return weight;
    }

    public class PatientSettings {
        private Boolean muteNotifications = false;

        public Boolean getMuteNotification() {
            // Covers a null passed to the setter, so callers always get false rather than null.
            if (muteNotifications == null) {
                muteNotifications = false;
            }
            return muteNotifications;
        }

        public void setMuteNotifications(Boolean muteNotifications) {
            this.muteNotifications = muteNotifications;
        }
    }
}
