/*
 * Parcelable appointment holding start and end times, an id and a description. The getters expose
 * the three numbers, while description is only carried through parceling.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class AppointmentDetail implements Parcelable {
    private long startTime;
    private long endTime;
    private long id;

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }
    public static final Creator<AppointmentDetail> CREATOR = new Creator<AppointmentDetail>() {
        @Override
        public AppointmentDetail createFromParcel(Parcel in) {
            return new AppointmentDetail(in);
        }

        @Override
        public AppointmentDetail[] newArray(int size) {
            return new AppointmentDetail[size];
        }
    };

    private String description;

    /**
     * Writes startTime, endTime, id and description in that order; the Parcel constructor reads
     * them back in the same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.id);
        dest.writeString(this.description);
    }

    /**
     * The only constructor declared, so instances are rebuilt through CREATOR.
     */
    protected AppointmentDetail(Parcel in) {
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.id = in.readLong();
        this.description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
