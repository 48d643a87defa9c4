/*
 * Represents one special schedule edit over a date range. It is either an unavailable span or an
 * available one with a start time, end time, slot duration and consultation count, and it is
 * passed between Android components as a Parcelable. Times and dates are not returned as stored:
 * the date and time getters pass the fields through DateTimeHelper conversions. The six-argument
 * constructor converts the start time on the way in but stores the end time as given, so callers
 * should read values through the getters. Identity is the cluster id, which equals and hashCode
 * share.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.utils.DateTimeHelper;

public class SpecialEditData implements Parcelable {

    private Integer id;
    private String clusterId;
    private long dateStart;
    private long dateEnd;
    private Integer timeStart;
    private Integer timeEnd;
    private boolean isAvailable;
    private Integer duration;
    private Integer consultationCount;

    /**
     * Builds an unavailable entry; the times, duration, count, id and cluster id all stay null.
     */
    public SpecialEditData(long dateStart, long dateEnd) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        isAvailable = false;
    }

    /**
     * Marks the entry available. The start time is converted together with dateStart by
     * minuteOfDayUtc, while timeEnd and all the setters store their values unconverted.
     */
    public SpecialEditData(long dateStart, long dateEnd, int timeStart, int duration,
                           int consultationCount, Integer timeEnd) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.timeStart = DateTimeHelper.minuteOfDayUtc(dateStart, timeStart);
        this.isAvailable = true;
        this.duration = duration;
        this.consultationCount = consultationCount;
        this.timeEnd = timeEnd;
    }

    public Integer getId() {
        return id;
    }

    public String getClusterId() {
        return clusterId;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getConsultationCount() {
        return consultationCount;
    }

    public long getDateEnd() {
        return DateTimeHelper.roundTripThroughUtc(dateEnd);
    }

    public long getDateStart() {
        return DateTimeHelper.roundTripThroughUtc(dateStart);
    }

    public Integer getTimeStart() {
        return DateTimeHelper.minuteOfDayWithOffset(timeStart);
    }

    public Integer getTimeEnd() {
        return DateTimeHelper.minuteOfDayWithOffset(timeEnd);
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setConsultationCount(Integer consultationCount) {
        this.consultationCount = consultationCount;
    }

    public void setDateEnd(long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(long dateStart) {
        this.dateStart = dateStart;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setTimeEnd(Integer timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(Integer timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * An entry with no cluster id equals only itself, through the identity check above. Otherwise
     * two entries match when their cluster ids are equal, ignoring dates, times and availability.
     */
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SpecialEditData)) {
            return false;
        }
        if(this.getClusterId() == null) {
            return false;
        }

        SpecialEditData rd = (SpecialEditData) obj;

        if (rd.getClusterId() == null) {
            return false;
        }

        return this.getClusterId().equals(rd.getClusterId());
    }

    /**
     * Falls back to identity hashing when clusterId is null, which matches equals, since equals
     * then accepts only the same instance.
     */
    @Override
    public int hashCode() {
        return clusterId != null ? clusterId.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nullable Integers use writeValue so that null survives. This order, starting with id,
     * cluster id and end time, must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.clusterId);
        dest.writeValue(this.timeEnd);
        dest.writeLong(this.dateStart);
        dest.writeLong(this.dateEnd);
        dest.writeByte(this.isAvailable ? (byte) 1 : (byte) 0);
        dest.writeValue(this.timeStart);
        dest.writeValue(this.duration);
        dest.writeValue(this.consultationCount);
    }

    protected SpecialEditData(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.clusterId = in.readString();
        this.timeEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.dateStart = in.readLong();
        this.dateEnd = in.readLong();
        this.isAvailable = in.readByte() != 0;
        this.timeStart = (Integer) in.readValue(Integer.class.getClassLoader());
        this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.consultationCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<SpecialEditData> CREATOR = new Creator<SpecialEditData>() {
        @Override
        public SpecialEditData createFromParcel(Parcel source) {
            return new SpecialEditData(source);
        }

        @Override
        public SpecialEditData[] newArray(int size) {
            return new SpecialEditData[size];
        }
    };
}
