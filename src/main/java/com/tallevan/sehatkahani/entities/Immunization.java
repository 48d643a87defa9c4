/*
 * Adds booster, vaccination and a booster quantity to the history data inherited from
 * PatientPastHistory, and parcels the booster quantity after the inherited fields.
 * getBoosterQuantity swaps in the app's "none" string resource when the stored quantity is null or
 * empty, so display code always gets text.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.gson.annotations.SerializedName;
import com.sehatkahani.app.R;

public class Immunization extends PatientPastHistory implements Parcelable {
    @SerializedName("booster")
    private Booster booster;

    @SerializedName("vaccination")
    private Vaccination vaccination;

    @SerializedName("boosterQuantity")
    private String boosterQuantity;

    public Immunization() {

    }

    public String getBoosterQuantity() {
        // TextUtils.isEmpty is true for both null and a zero-length string; only non-empty values
        // are returned as stored.
        return TextUtils.isEmpty(boosterQuantity) ? AppUtils.getAppString(R.string.none): boosterQuantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first, so the Parcel constructor must call super(in) before
        // reading boosterQuantity.
        super.writeToParcel(dest, flags);
        dest.writeString(this.boosterQuantity);
    }

    protected Immunization(Parcel in) {
        super(in);
        this.boosterQuantity = in.readString();
    }

    public static final Parcelable.Creator<Immunization> CREATOR = new Parcelable.Creator<Immunization>() {
        @Override
        public Immunization createFromParcel(Parcel source) {
            return new Immunization(source);
        }

        @Override
        public Immunization[] newArray(int size) {
            return new Immunization[size];
        }
    };

    public Booster getBooster() {
        return booster;
    }

    public Vaccination getVaccination() {
        return vaccination;
    }
}
