package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one start/end pair of timestamps for a doctor's schedule, read from the JSON keys
 * "dateStart" and "dateEnd" and passed between components as a Parcelable.
 */
public class DoctorSchedule implements Parcelable {
    @SerializedName("dateStart")
    private long startDate;

    @SerializedName("dateEnd")
    private long endDate;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
    }

    /**
     * No-argument constructor, needed alongside the protected Parcel constructor; both fields stay
     * 0 until set from JSON.
     */
    public DoctorSchedule(){}

    protected DoctorSchedule(Parcel in) {
        this.startDate = in.readLong();
        this.endDate = in.readLong();
    }

    public static final Creator<DoctorSchedule> CREATOR = new Creator<DoctorSchedule>() {
        @Override
        public DoctorSchedule createFromParcel(Parcel source) {
            return new DoctorSchedule(source);
        }

        @Override
        public DoctorSchedule[] newArray(int size) {
            return new DoctorSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }
}
