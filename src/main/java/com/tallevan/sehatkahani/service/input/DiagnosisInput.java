/*
 * Holds a record id, which may be null, and a diagnosis id, and can travel between Android
 * components as a Parcelable. For Gson, diagnosesId is written under the key "diagnosisId".
 */
package com.tallevan.sehatkahani.service.input;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talleno.android.service.input.InputBase;

public class DiagnosisInput extends InputBase implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("diagnosisId")
    private int diagnosesId;

    public DiagnosisInput(Integer id, int diagnosesId) {
        this.id = id;
        this.diagnosesId = diagnosesId;
    }

    @Override
    public JsonElement getJson() {
        return new JsonObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A presence byte comes first because Parcel has no nullable int: 0 means id is null, and 1
     * means an int follows. For example, id 5 and diagnosesId 9 write 1, 5, 9, while a null id
     * writes 0, 9.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeInt(diagnosesId);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any change to one side must be mirrored in
     * the other.
     */
    protected DiagnosisInput(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        diagnosesId = in.readInt();
    }

    public static final Parcelable.Creator<DiagnosisInput> CREATOR = new Parcelable.Creator<DiagnosisInput>() {
        @Override
        public DiagnosisInput createFromParcel(Parcel in) {
            return new DiagnosisInput(in);
        }

        @Override
        public DiagnosisInput[] newArray(int size) {
            return new DiagnosisInput[size];
        }
    };

    public void setDiagnosesId(int diagnosesId) {
        this.diagnosesId = diagnosesId;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
