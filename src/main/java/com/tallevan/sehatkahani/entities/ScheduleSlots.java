/*
 * Holds one schedule slot: its start and end time, duration, date, schedule id, consultation count
 * and a selection flag, passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor work as a pair and must write and read the seven fields in the same order and
 * width.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleSlots implements Parcelable {

    private int timeStart;
    private int timeEnd;
    private long duration;
    private long date;
    private String scheduleId;
    private long consultationCount;
    /**
     * The only boolean field; it travels through the parcel as one byte, 1 for true and 0 for
     * false.
     */
    private boolean isSlotSelected;

    public ScheduleSlots(int timeStart, int timeEnd, long duration, long date, String scheduleId, long consultationCount, boolean isSlotSelected) {
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.duration = duration;
        this.date = date;
        this.scheduleId = scheduleId;
        this.consultationCount = consultationCount;
        this.isSlotSelected = isSlotSelected;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(int timeStart) {
        this.timeStart = timeStart;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(int timeEnd) {
        this.timeEnd = timeEnd;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getConsultationCount() {
        return consultationCount;
    }

    public void setConsultationCount(long consultationCount) {
        this.consultationCount = consultationCount;
    }

    public boolean isSlotSelected() {
        return isSlotSelected;
    }

    public void setSlotSelected(boolean slotSelected) {
        isSlotSelected = slotSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses writeLong for duration, date and count to match their long fields; a width mismatch
     * with the reading constructor would shift every later field. scheduleId may be null, and
     * writeString and readString carry that null through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.timeStart);
        dest.writeInt(this.timeEnd);
        dest.writeLong(this.duration);
        dest.writeLong(this.date);
        dest.writeString(this.scheduleId);
        dest.writeLong(this.consultationCount);
        dest.writeByte(this.isSlotSelected ? (byte) 1 : (byte) 0);
    }

    protected ScheduleSlots(Parcel in) {
        this.timeStart = in.readInt();
        this.timeEnd = in.readInt();
        this.duration = in.readLong();
        this.date = in.readLong();
        this.scheduleId = in.readString();
        this.consultationCount = in.readLong();
        // Any nonzero byte reads back as selected.
        this.isSlotSelected = in.readByte() != 0;
    }

    /**
     * Required by Parcelable. Android calls createFromParcel to rebuild a slot and newArray to
     * create typed arrays of slots.
     */
    public static final Parcelable.Creator<ScheduleSlots> CREATOR = new Parcelable.Creator<ScheduleSlots>() {
        @Override
        public ScheduleSlots createFromParcel(Parcel source) {
            return new ScheduleSlots(source);
        }

        @Override
        public ScheduleSlots[] newArray(int size) {
            return new ScheduleSlots[size];
        }
    };
}
