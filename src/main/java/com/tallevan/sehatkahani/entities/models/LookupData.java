/*
 * Represents one entry of a lookup list with two possible ids, a code, a display value, an
 * alternate name and an icon. getId prefers the nullable id and otherwise narrows lookupId to int.
 * toString shows value, and otherwise passes name with an empty-string default to
 * ObjectDefaults.firstNonNull. Instances travel as Parcels, where writeToParcel and the Parcel
 * constructor must handle fields in the same order. An instance with every field empty is treated
 * as a shimmer placeholder.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevan.sehatkahani.entities.ShimmerPlaceholder;

import java.util.Objects;

/**
 * For lookup data
 */
public class LookupData extends ShimmerPlaceholder implements Parcelable {

    public static final Creator<LookupData> CREATOR = new Creator<LookupData>() {
        @Override
        public LookupData createFromParcel(Parcel in) {
            return new LookupData(in);
        }

        @Override
        public LookupData[] newArray(int size) {
            return new LookupData[size];
        }
    };
    private Integer id;
    /**
     * When id is null, getId() falls back to the lookupId.
     */
    private long lookupId;
    private String code;
    /**
     * The value to be displayed to the user
     */
    private String value;

    /**
     * An alternate value field to be displayed when value is absent
     */
    private String name;
    private String icon;

    public LookupData() {
    }

    public LookupData(Integer id, long lookupId, String code, String value, String name) {
        this.id = id;
        this.lookupId = lookupId;
        this.code = code;
        this.value = value;
        this.name = name;
    }

    public LookupData(Integer id, long lookupId, String code, String value, String name, String icon) {
        this.id = id;
        this.lookupId = lookupId;
        this.code = code;
        this.value = value;
        this.name = name;
        this.icon = icon;
    }

    protected LookupData(Parcel in) {
        // A presence byte comes first: 0 means id was null, and anything else means an int
        // follows, matching writeToParcel.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Order must match writeToParcel exactly: lookupId, code, value, name, icon. Any mismatch
        // shifts every later field.
        lookupId = in.readLong();
        code = in.readString();
        value = in.readString();
        name = in.readString();
        icon = in.readString();
    }

    /**
     * @return The id regardless of what was initially set. Returns the set id first and defaults to
     * the lookupId.
     */
    public Integer getId() {
        // With id 3 and lookupId 7 this returns 3; with id null it returns 7, keeping only the low
        // 32 bits of lookupId.
        return id != null ? id : (int) lookupId;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public long getLookupId() {
        return lookupId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLookupId(long lookupId) {
        this.lookupId = lookupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value != null ? value : (String) ObjectDefaults.firstNonNull(name, "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LookupData that = (LookupData) o;
        // Compares getId, so an object with id null and lookupId 5 equals one with id 5 and
        // lookupId 5 when code, value and name agree; icon is not compared.
        return getLookupId() == that.getLookupId() && Objects.equals(getId(), that.getId()) && Objects.equals(getCode(), that.getCode()) && Objects.equals(getValue(), that.getValue()) && Objects.equals(getName(), that.getName());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, with icon excluded, so equal objects share a hash.
        return Objects.hash(getId(), getLookupId(), getCode(), getValue(), getName());
    }

    @Override
    public boolean isShimmer() {
        // Reads the raw id instead of getId, which would substitute lookupId; a lookupId of 0
        // counts as empty.
        return getCode() == null && getValue() == null && getLookupId() == 0 && getIcon() == null && getName() == null && id == null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeLong(lookupId);
        dest.writeString(code);
        dest.writeString(value);
        dest.writeString(name);
        dest.writeString(icon);
    }

}
