/*
 * Holds one consultation record: scalar fields bound to JSON keys, nested chat, patient, doctor,
 * prescription and appointment objects, and local list flags for enabled and selected state. It
 * moves between Android components as a Parcelable, with the field order in writeToParcel matching
 * the order in the Parcel constructor exactly. equals and hashCode use the same set of fields, so
 * instances behave consistently as keys in hash-based collections. getProfileData returns the
 * doctor data when present and the patient data otherwise.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.chat.ChatSession;
import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.tallevan.sehatkahani.entities.models.PatientData;
import com.tallevan.sehatkahani.entities.models.ProfileData;
import com.google.gson.annotations.SerializedName;
import com.talleno.android.utilities.StringUtils;

public class Consultation implements Parcelable {

    /**
     * Parcelled, but left out of both equals and hashCode, so two instances that differ only in id
     * compare equal.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("appointmentId")
    private int appointmentId;
    @SerializedName("description") private String description;
    @SerializedName("notes") private String notes;
    @SerializedName("startTime") private long startTime;
    @SerializedName("chatSession") private ChatSession chatSession;
    @SerializedName("patient") private PatientData patientData;
    @SerializedName("doctor") private DoctorData doctorData;
    @SerializedName("prescription") private Prescription prescription;
    @SerializedName("appointment") private AppointmentDetail appointmentDetail;
    private int appId;
    private long createdAt;
    /**
     * New instances start enabled and unselected; the parcel constructor overwrites both with the
     * stored bytes.
     */
    private boolean isEnabled = true;
    private boolean isSelected = false;

    public Consultation() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;

        if(obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Consultation  that = (Consultation) obj;

        if(getAppId() != that.getAppId()) {
            return false;
        }

        if(getAppointmentId() != that.getAppointmentId()) {
            return false;
        }

        if(getStartTime() != that.getStartTime()) {
            return false;
        }

        if(getCreatedAt() != that.getCreatedAt()) {
            return false;
        }

        if(isEnabled() != that.isEnabled()) {
            return false;
        }

        if(isSelected() != that.isSelected()) {
            return false;
        }

        if(getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null) {
            return false;
        }

        if(getNotes() != null ? !getNotes().equals(that.getNotes()) : that.getNotes() != null) {
            return false;
        }

        if(getChatSession() != null ? !getChatSession().equals(that.getChatSession()) : that.getChatSession() != null) {
            return false;
        }

        if(getPatientData() != null ? !getPatientData().equals(that.getPatientData()) : that.getPatientData() != null) {
            return false;
        }

        if(getDoctorData() != null ? !getDoctorData().equals(that.getDoctorData()) : that.getDoctorData() != null) {
            return false;
        }

        if(getPrescription() != null ? !getPrescription().equals(that.getPrescription()) : that.getPrescription() != null) {
            return false;
        }

        return getAppointmentDetail() != null ? getAppointmentDetail().equals(that.getAppointmentDetail()) : that.getAppointmentDetail() == null;
    }

    /**
     * The raw field passes through StringUtils.orEmpty before it is returned, and equals and
     * hashCode both read notes through this getter.
     */
    public String getNotes() {
        return StringUtils.orEmpty(notes);
    }

    @Override
    public int hashCode() {
        int result = getAppId();
        result = 31 * result + getAppointmentId();
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getNotes() != null ? getNotes().hashCode() : 0);
        result = 31 * result + (int) (getStartTime() ^ (getStartTime() >>> 32));
        result = 31 * result + (getChatSession() != null ? getChatSession().hashCode() : 0);
        result = 31 * result + (getPatientData() != null ? getPatientData().hashCode() : 0);
        result = 31 * result + (getDoctorData() != null ? getDoctorData().hashCode() : 0);
        result = 31 * result + (getPrescription() != null ? getPrescription().hashCode() : 0);
        result = 31 * result + (getAppointmentDetail() != null ? getAppointmentDetail().hashCode() : 0);
        result = 31 * result + (int) (getCreatedAt() ^ (getCreatedAt() >>> 32));
        result = 31 * result + (isEnabled() ? 1 : 0);
        result = 31 * result + (isSelected() ? 1 : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appId);
        dest.writeInt(this.id);
        dest.writeInt(this.appointmentId);
        dest.writeString(this.description);
        dest.writeString(this.notes);
        dest.writeLong(this.startTime);
        dest.writeParcelable(this.chatSession, flags);
        dest.writeParcelable(this.patientData, flags);
        dest.writeParcelable(this.doctorData, flags);
        dest.writeParcelable(this.prescription, flags);
        dest.writeParcelable(this.appointmentDetail, flags);
        dest.writeLong(this.createdAt);
        // Booleans are stored as one byte each, 1 or 0, and the constructor reads any non-zero
        // byte as true.
        dest.writeByte(this.isEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected Consultation(Parcel in) {
        this.appId = in.readInt();
        this.id = in.readInt();
        this.appointmentId = in.readInt();
        this.description = in.readString();
        this.notes = in.readString();
        this.startTime = in.readLong();
        // Each nested Parcelable is read with its own class's loader so the parcel can rebuild
        // that concrete type.
        this.chatSession = in.readParcelable(ChatSession.class.getClassLoader());
        this.patientData = in.readParcelable(PatientData.class.getClassLoader());
        this.doctorData = in.readParcelable(DoctorData.class.getClassLoader());
        this.prescription = in.readParcelable(Prescription.class.getClassLoader());
        this.appointmentDetail = in.readParcelable(AppointmentDetail.class.getClassLoader());
        this.createdAt = in.readLong();
        this.isEnabled = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Android uses this factory to rebuild instances and arrays from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<Consultation> CREATOR = new Creator<Consultation>() {
        @Override
        public Consultation createFromParcel(Parcel source) {
            return new Consultation(source);
        }

        @Override
        public Consultation[] newArray(int size) {
            return new Consultation[size];
        }
    };

    public int getAppId() {
        return appId;
    }

    public AppointmentDetail getAppointmentDetail() {
        return appointmentDetail;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public ChatSession getChatSession() {
        return chatSession;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public DoctorData getDoctorData() {
        return doctorData;
    }

    public int getId() {
        return id;
    }

    public PatientData getPatientData() {
        return patientData;
    }

    public Prescription getPrescription() {
        return prescription;
    }

    /**
     * Returns doctorData whenever it is non-null, even if patientData is also set; returns null
     * only when both are null.
     */
    public ProfileData getProfileData() {
        return doctorData == null ? patientData : doctorData;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isForNIH() {
        // True only when appId is exactly 5.
        return appId == 5;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctorData(DoctorData doctorData) {
        this.doctorData = doctorData;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPrescription(Prescription prescription) {
        this.prescription = prescription;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
