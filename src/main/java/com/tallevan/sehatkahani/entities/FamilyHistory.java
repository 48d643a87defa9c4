package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a disease and a relation, each read from JSON, to the history data inherited from
 * PatientPastHistory. The parcel methods delegate entirely to the superclass, so only the
 * inherited fields take part in parcelling. CREATOR rebuilds instances through the protected
 * Parcel constructor.
 */
public class FamilyHistory extends PatientPastHistory implements Parcelable {

    @SerializedName("disease")
    private Disease disease;

    @SerializedName("relation")
    private Relation relation;

    public FamilyHistory() {
		
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only what the superclass writes; any field added to this class's parcel form must
        // be written after this call and read after super(in).
        super.writeToParcel(dest, flags);
    }

    protected FamilyHistory(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<FamilyHistory> CREATOR = new Parcelable.Creator<FamilyHistory>() {
        @Override
        public FamilyHistory createFromParcel(Parcel source) {
            return new FamilyHistory(source);
        }

        @Override
        public FamilyHistory[] newArray(int size) {
            return new FamilyHistory[size];
        }
    };

    public Disease getDisease() {
        return disease;
    }

    public Relation getRelation() {
        return relation;
    }


}
