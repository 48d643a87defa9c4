/*
 * Doctor preferences: instant consultation, notification muting and a booking time value. The
 * object is filled from JSON or a Parcel and passed on as a Parcelable. In the parcel, each
 * Boolean is a three-state byte and the Integer is a presence byte followed by an optional int.
 * Getters replace nulls with defaults (false, false, 1) and store them, so nulls read from a
 * parcel or JSON are repaired on first access.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorSettings implements Parcelable {

    public static final Creator<DoctorSettings> CREATOR = new Creator<DoctorSettings>() {
        @Override
        public DoctorSettings createFromParcel(Parcel source) {
            return new DoctorSettings(source);
        }

        @Override
        public DoctorSettings[] newArray(int size) {
            return new DoctorSettings[size];
        }
    };
    /**
     * Starts null, unlike the other two fields, which have defaults; the getter turns null into
     * false.
     */
    private Boolean instantConsultation;
    /**
     * Field defaults apply when the object is built, but a parcel or JSON value can still
     * overwrite them with null.
     */
    private Boolean muteNotifications = false;
    private Integer timeToBookAppointment = 1;


    public DoctorSettings() {
    }

    /**
     * Repairs a null to 1 and stores it, so later reads and a later parcel write see 1.
     */
    public Integer getTimeToBookAppointment() {
        if (timeToBookAppointment == null) timeToBookAppointment = 1;
        return timeToBookAppointment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes each Boolean as 0 for null, 1 for true and 2 for false. For example, false is
        // written as 2 and read back as false because 2 is not 1.
        dest.writeByte(this.instantConsultation == null ? (byte) 0 : this.instantConsultation ? (byte) 1 : (byte) 2);
        dest.writeByte(this.muteNotifications == null ? (byte) 0 : this.muteNotifications ? (byte) 1 : (byte) 2);
        // Writes byte 0 alone for null, or byte 1 followed by the int. For example, 3 becomes 1
        // then 3.
        if (this.timeToBookAppointment == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.timeToBookAppointment);
        }
    }

    /**
     * Decodes in the write order: two three-state bytes, then the presence byte and optional int.
     */
    protected DoctorSettings(Parcel in) {
        byte tmpInstantConsultation = in.readByte();
        this.instantConsultation = tmpInstantConsultation == 0 ? null : tmpInstantConsultation == 1;
        byte tmpMuteNotifications = in.readByte();
        this.muteNotifications = tmpMuteNotifications == 0 ? null : tmpMuteNotifications == 1;
        if (in.readByte() == 0) {
            this.timeToBookAppointment = null;
        } else {
            this.timeToBookAppointment = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getInstantConsultation() {
        // Stores false in place of null, so the field is no longer null after the first read.
        return instantConsultation == null ? (instantConsultation = false) : instantConsultation;
    }

    public Boolean getMuteNotifications() {
        return muteNotifications == null ? (muteNotifications = false) : muteNotifications;
    }

    public void setInstantConsultation(Boolean instantConsultation) {
        this.instantConsultation = instantConsultation;
    }

    public void setMuteNotifications(Boolean muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    public void setTimeToBookAppointment(Integer timeToBookAppointment) {
        this.timeToBookAppointment = timeToBookAppointment;
    }
}
