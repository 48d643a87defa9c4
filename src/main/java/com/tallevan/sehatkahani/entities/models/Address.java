/*
 * Holds an address that Room stores in patient_address and that also moves between components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order, because
 * each field is read back by position. toPatientAddress and PatientAddress.toRegularAddress
 * convert between the two address forms, but neither conversion keeps everything: the coordinates
 * and the three screen flags are lost along the way. equals and hashCode both use all six fields.
 */
package com.tallevan.sehatkahani.entities.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.sehatkahani.app.R;
import com.talleno.android.utilities.StringUtils;

import java.util.Objects;

/**
 * A saved delivery address (Room table patient_address) or a pharmacy store. An id of 0 means
 * "not stored yet".
 */
@Entity(tableName = "patient_address")
public class Address implements Parcelable {

    /**
     * With autoGenerate, Room treats 0 as unset and assigns a new id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String address;
    private String contactNo;
    private double latitude;
    private double longitude;

    public Address(int id, String title, String address, String contactNo, double latitude, double longitude) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.contactNo = contactNo;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads each value by position in writeToParcel's order. Swapping two reads of the same type
     * would silently mix up fields instead of failing.
     */
    protected Address(Parcel in) {
        id = in.readInt();
        title = in.readString();
        address = in.readString();
        contactNo = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getContactNo() {
        return contactNo;
    }

    /**
     * A blank number reads as the "not available" text.
     */
    public String getContactNoOrDefault(Context context) {
        return StringUtils.isBlank(contactNo) ? context.getString(R.string.not_available) : contactNo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The coordinates are dropped and the three flags start false. Converting the result back with
     * toRegularAddress therefore gives 0.0, 0.0, and that Address equals this one only if its
     * coordinates were already 0.0.
     */
    public PatientAddress toPatientAddress() {
        return new PatientAddress(id, title, address, contactNo, false, false, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Address that = (Address) o;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0. This matches
        // how the boxed doubles hash in hashCode, so equal objects get equal hashes.
        return id == that.id && Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0 && Objects.equals(title, that.title)
                && Objects.equals(address, that.address) && Objects.equals(contactNo, that.contactNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, address, contactNo, latitude, longitude);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(contactNo);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
