/*
 * Links a diagnosis to a prescription, with flags for draft, deletion and published state, and a
 * nested Diagnose whose lookup details supply display text. It extends BaseEntity, is Parcelable,
 * and keeps the field order of writeToParcel and the Parcel constructor in step. Only id,
 * diagnosis and published carry @SerializedName; isDeleted and draft are Strings, not booleans.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.talleno.android.entities.BaseEntity;

public class DiagnoseDiseases extends BaseEntity implements Parcelable {

    @SerializedName("id")
    private int id;

    private int prescriptionId;

    private int diagnosisId;

    private String isDeleted;

    private String  draft;

    @SerializedName("diagnosis")
    private Diagnose diagnose;

    @SerializedName("published")
    private boolean published;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.prescriptionId);
        dest.writeInt(this.diagnosisId);
        dest.writeString(this.isDeleted);
        dest.writeString(this.draft);
        dest.writeByte(this.published ? (byte) 1 : (byte) 0);
    }

    protected DiagnoseDiseases(Parcel in) {
        this.id = in.readInt();
        this.prescriptionId = in.readInt();
        this.diagnosisId = in.readInt();
        this.isDeleted = in.readString();
        this.draft = in.readString();
        // Any non-zero byte reads back as true.
        this.published = in.readByte() != 0;
    }

    public static final Creator<DiagnoseDiseases> CREATOR = new Creator<DiagnoseDiseases>() {
        @Override
        public DiagnoseDiseases createFromParcel(Parcel source) {
            return new DiagnoseDiseases(source);
        }

        @Override
        public DiagnoseDiseases[] newArray(int size) {
            return new DiagnoseDiseases[size];
        }
    };

    public DiagnoseDiseases(){}

    public Diagnose getDiagnose() {
        return diagnose;
    }

    public int getDiagnosisId() {
        return diagnosisId;
    }

    public String getDraft() {
        return draft;
    }

    public int getId() {
        return id;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public int getPrescriptionId() {
        return prescriptionId;
    }

    public boolean isPublished() {
        return published;
    }

    @Override
    public void loadJson(JsonElement jsonObject) {

    }

    public void setDiagnosisId(int diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setPrescriptionId(int prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }


    /**
     * Inner (non-static) class for the "diagnosis" JSON object; its id is a boxed Long and so can
     * be null.
     */
    public class Diagnose{
        @SerializedName("id")
        private Long id;
        @SerializedName("lookupDetails")
        private LookupDetails[] lookupDetails;

        /**
         * Returns the value of the first lookup detail only. It throws NullPointerException when
         * lookupDetails is null and ArrayIndexOutOfBoundsException when the array is empty.
         */
        public String getValue(){
            return lookupDetails[0].getValue();
        }

        public Long getId() {
            return id;
        }

        public LookupDetails[] getLookupDetails() {
            return lookupDetails;
        }
    }
}
