/*
 * Carries no state. The Parcel constructor reads nothing and writeToParcel writes nothing, so
 * every unparcelled instance is a fresh empty object and adds no bytes to the Parcel it is written
 * into.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The patient's company. Nothing reads its fields, so it carries none through the Parcel.
 */
public class CompanyData implements Parcelable {

    public CompanyData() {
    }

    protected CompanyData(Parcel in) {
    }

    public static final Creator<CompanyData> CREATOR = new Creator<CompanyData>() {
        @Override
        public CompanyData createFromParcel(Parcel in) {
            return new CompanyData(in);
        }

        @Override
        public CompanyData[] newArray(int size) {
            return new CompanyData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
