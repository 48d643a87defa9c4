package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One global search suggestion: a doctor, speciality or symptom. typeId holds the speciality id.
 */
public class GlobalSearchItem {
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("typeId")
    private String typeId;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }
}
