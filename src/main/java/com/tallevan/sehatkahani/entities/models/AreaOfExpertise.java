/*
 * Parcelable holder pairing a long id with a list of LookupData entries so it can travel between
 * Android components. CREATOR rebuilds an instance by reading the long and then the typed list,
 * the same order writeToParcel writes them.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AreaOfExpertise implements Parcelable {
    public static final Creator<AreaOfExpertise> CREATOR = new Creator<AreaOfExpertise>() {
        @Override
        public AreaOfExpertise createFromParcel(Parcel source) {
            return new AreaOfExpertise(source);
        }

        @Override
        public AreaOfExpertise[] newArray(int size) {
            return new AreaOfExpertise[size];
        }
    };
    private long areaOfExpertiseId;
    private ArrayList<LookupData> lookupDetails;


    public AreaOfExpertise(Parcel in) {
        areaOfExpertiseId = in.readLong();
        lookupDetails = in.createTypedArrayList(LookupData.CREATOR);
    }

    /**
     * The write order, long first and then the typed list, must match the Parcel constructor
     * exactly; swapping either side would read list data as the id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.areaOfExpertiseId);
        dest.writeTypedList(this.lookupDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getAreaOfExpertiseId() {
        return areaOfExpertiseId;
    }

    public ArrayList<LookupData> getLookupDetails() {
        return lookupDetails;
    }
}
