/*
 * Adds surgery-specific fields from JSON to PatientPastHistory and carries them through a Parcel.
 * writeToParcel lets the parent write its share first, then writes nine strings in a fixed order.
 * The Parcel constructor reads them back in that same order after super(in). fileKey, surgery and
 * medicalFiles are not parceled, so they are null after a round trip. reason, date, fileCount,
 * surgicalId and patientId have no setters and come only from JSON or a parcel.
 */
package com.tallevan.sehatkahani.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/*
*********************************************************************************************
* Data holder for a surgical procedure entry of the patient's past history
*********************************************************************************************
*/
public class SurgicalTreatment extends PatientPastHistory  implements Parcelable {

    @SerializedName("typeId")
    private String typeId;
    @SerializedName("type")
    private String type;
    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("reason")
    private String reason;
    @SerializedName("date")
    private String date;
    @SerializedName("fileCount")
    private String fileCount;
    @SerializedName("surgicalId")
    private String surgicalId;
    @SerializedName("patientId")
    private String patientId;
    @SerializedName("fileKey")
    private String fileKey;
    /**
     * The JSON key is "signedUrl", while the field and its accessors use "URL".
     */
    @SerializedName("signedUrl")
    private String signedURL;
    /**
     * The surgery lookup; it is not written to the parcel.
     */
    @SerializedName("surgery")
    private Surgery surgery;
    /**
     * Attached files; they are not written to the parcel.
     */
    @SerializedName("medicalFiles")
    private ArrayList<MedicalFiles> medicalFiles;

    /**
     * super(in) must run first because the parent's data sits at the front of the parcel. Since
     * all nine fields are strings, swapping two reads would silently put values in the wrong
     * fields instead of failing.
     */
    protected SurgicalTreatment(Parcel in) {
        super(in);
        typeId = in.readString();
        type = in.readString();
        thumbnail = in.readString();
        surgicalId = in.readString();
        patientId = in.readString();
        reason = in.readString();
        date = in.readString();
        fileCount = in.readString();
        signedURL = in.readString();
    }

    public static final Creator<SurgicalTreatment> CREATOR = new Creator<SurgicalTreatment>() {
        @Override
        public SurgicalTreatment createFromParcel(Parcel in) {
            return new SurgicalTreatment(in);
        }

        @Override
        public SurgicalTreatment[] newArray(int size) {
            return new SurgicalTreatment[size];
        }
    };

    public String getDate() {
        return date;
    }

    /**
     * The count is kept as the string received, not parsed into a number.
     */
    public String getFileCount() {
        return fileCount;
    }

    public String getFileKey() {
        return fileKey;
    }

    public ArrayList<MedicalFiles> getMedicalFiles() {
        return medicalFiles;
    }

    public String getReason() {
        return reason;
    }

    public String getSignedURL() {
        return signedURL;
    }

    public Surgery getSurgery() {
        return surgery;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setFileKey(String fileKey)
    {
        this.fileKey = fileKey;
    }

    public void setMedicalFiles(ArrayList<MedicalFiles> medicalFiles)
    {
        this.medicalFiles = medicalFiles;
    }

    public void setSignedURL(String signedURL)
    {
        this.signedURL = signedURL;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field needs a matching read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(typeId);
        dest.writeString(type);
        dest.writeString(thumbnail);
        dest.writeString(surgicalId);
        dest.writeString(patientId);
        dest.writeString(reason);
        dest.writeString(date);
        dest.writeString(fileCount);
        dest.writeString(signedURL);
    }
}
