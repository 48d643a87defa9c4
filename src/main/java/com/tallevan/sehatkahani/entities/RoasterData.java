/*
 * Describes one recurring roster entry: a day, a start time and an optional end time, a
 * consultation count, a slot duration and a date range, passed between Android components as a
 * Parcelable. Identity rests on the id alone, which both equals and hashCode use, so collections
 * treat two entries with the same id as one roster whatever their times. The nullable Integer id
 * and end time are parcelled with writeValue so that null survives the round trip.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class RoasterData implements Parcelable {

    /**
     * Starts at 0, so every entry built by a constructor without an id has id 0, and all such
     * entries compare equal. Only the Integer-id constructor or a parcel can make it null.
     */
    private Integer id = 0;

    private int timeStart;
    private Integer timeEnd;
    private int duration;
    private int day;
    private int consultationCount;
    private long dateStart;
    private long dateEnd;

    public RoasterData() {
    }

    /**
     * Leaves timeEnd null and id at its default of 0.
     */
    public RoasterData(int timeStart, int day, int consultationCount,
                       int duration, long dateStart, long dateEnd) {
        this.timeStart = timeStart;
        this.day = day;
        this.consultationCount = consultationCount;
        this.duration = duration;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }

    /**
     * Accepts a null id, which getId then reports as -1; timeEnd stays null.
     */
    public RoasterData(Integer id, int timeStart, int day, int consultationCount,
                       int duration, long dateStart, long dateEnd) {
        this.id = id;
        this.timeStart = timeStart;
        this.day = day;
        this.consultationCount = consultationCount;
        this.duration = duration;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }

    public RoasterData(int id, int timeStart, int timeEnd, int day, int consultationCount,
                       int duration, long dateStart, long dateEnd) {
        this.id = id;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.day = day;
        this.consultationCount = consultationCount;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.duration = duration;
    }

    /**
     * Maps a null id to -1 so that equals and hashCode compare plain ints and never unbox null.
     */
    public int getId() {
        return id == null ? -1 : id;
    }

    public int getConsultationCount() {
        return consultationCount;
    }

    public void setConsultationCount(int consultationCount) {
        this.consultationCount = consultationCount;
    }


    public long getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public long getDateStart() {
        return dateStart;
    }

    public void setDateStart(long dateStart) {
        this.dateStart = dateStart;
    }


    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Integer getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Integer timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getDuration() {
        return duration;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }
    /**
     * Two entries are equal when their ids resolve to the same int through getId, ignoring times,
     * day and dates. A null id and an id of -1 therefore match.
     */
    public boolean equals(Object obj){

        if(obj == null){
            return false;
        }

        if(obj == this){
            return true;
        }

        if(!(obj instanceof RoasterData)){
            return false;
        }

        RoasterData rd = (RoasterData)obj;
        if(this.getId() == rd.getId()){
            return true;
        }

        return false;

    }


    @Override
    public int hashCode() {
        return getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeInt(this.timeStart);
        dest.writeValue(this.timeEnd);
        dest.writeInt(this.day);
        dest.writeInt(this.consultationCount);
        dest.writeLong(this.dateStart);
        dest.writeLong(this.dateEnd);
        dest.writeInt(this.duration);
    }

    protected RoasterData(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.timeStart = parcel.readInt();
        this.timeEnd = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.day = parcel.readInt();
        this.consultationCount = parcel.readInt();
        this.dateStart = parcel.readLong();
        this.dateEnd = parcel.readLong();
        this.duration = parcel.readInt();
    }

    public static final Creator<RoasterData> CREATOR = new Creator<RoasterData>() {
        public RoasterData createFromParcel(Parcel source) {
            return new RoasterData(source);
        }

        public RoasterData[] newArray(int size) {
            return new RoasterData[size];
        }
    };
}
