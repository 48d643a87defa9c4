/*
 * Parcelable record of ids, names, codes and a value, any of which may be null. Each nullable
 * Integer crosses a Parcel as a presence byte, followed by the int only when the byte is 1, while
 * strings are written directly. writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order. Equality and hashing cover every field except id, so records that differ
 * only by id count as equal and share a hash bucket.
 */
package com.tallevan.sehatkahani.entities.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CountryStateCityModel implements Parcelable {
    public static final Creator<CountryStateCityModel> CREATOR = new Creator<CountryStateCityModel>() {
        @Override
        public CountryStateCityModel createFromParcel(Parcel in) {
            return new CountryStateCityModel(in);
        }

        @Override
        public CountryStateCityModel[] newArray(int size) {
            return new CountryStateCityModel[size];
        }
    };
    /**
     * Boxed Integers keep null distinct from zero; that is why each one needs a presence byte in
     * the parcel.
     */
    private Integer id;
    private String name;
    private String iso2;
    private Integer countryId;
    private String countryCode;
    private Integer stateId;
    private Integer lookupId;
    private Integer languageId;
    private String code;
    private String value;

    /**
     * Reads id, name, iso2, countryId, countryCode, stateId, lookupId, languageId, code, value.
     * For example, a 0 byte followed by a string sets id to null and reads the string as name,
     * while a 1 byte consumes the next int as id before name is read.
     */
    protected CountryStateCityModel(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        name = in.readString();
        iso2 = in.readString();
        if (in.readByte() == 0) {
            countryId = null;
        } else {
            countryId = in.readInt();
        }
        countryCode = in.readString();
        if (in.readByte() == 0) {
            stateId = null;
        } else {
            stateId = in.readInt();
        }
        if (in.readByte() == 0) {
            lookupId = null;
        } else {
            lookupId = in.readInt();
        }
        if (in.readByte() == 0) {
            languageId = null;
        } else {
            languageId = in.readInt();
        }
        code = in.readString();
        value = in.readString();
    }

    /**
     * Leaves id out of the comparison: two records with ids 3 and 7 but identical name, codes and
     * other fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CountryStateCityModel that = (CountryStateCityModel) o;
        // Objects.equals treats two nulls as equal, so records whose optional fields are both
        // missing still match.
        return Objects.equals(getName(), that.getName()) && Objects.equals(getIso2(), that.getIso2()) && Objects.equals(getCountryId(), that.getCountryId()) && Objects.equals(getCountryCode(), that.getCountryCode()) && Objects.equals(getStateId(), that.getStateId()) && Objects.equals(getLookupId(), that.getLookupId()) && Objects.equals(getLanguageId(), that.getLanguageId()) && Objects.equals(getCode(), that.getCode()) && Objects.equals(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields equals compares, and also skips id, which keeps equal
        // objects on the same hash.
        return Objects.hash(getName(), getIso2(), getCountryId(), getCountryCode(), getStateId(), getLookupId(), getLanguageId(), getCode(), getValue());
    }

    /**
     * For each nullable Integer, writes byte 0 alone when null, or byte 1 followed by the int. For
     * example, stateId 12 becomes 1 then 12. The field sequence must stay identical to the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // Strings go through writeString without a flag because Parcel already carries null
        // strings itself.
        dest.writeString(name);
        dest.writeString(iso2);
        if (countryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(countryId);
        }
        dest.writeString(countryCode);
        if (stateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(stateId);
        }
        if (lookupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(lookupId);
        }
        if (languageId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(languageId);
        }
        dest.writeString(code);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getId() {
        return id;
    }

    public String getIso2() {
        return iso2;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public Integer getLookupId() {
        return lookupId;
    }

    public String getName() {
        return name;
    }

    public Integer getStateId() {
        return stateId;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIso2(String iso2) {
        this.iso2 = iso2;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public void setLookupId(Integer lookupId) {
        this.lookupId = lookupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
