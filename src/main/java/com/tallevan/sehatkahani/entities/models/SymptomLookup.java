/*
 * Pairs a symptom name with the speciality ids it maps to, read from the JSON keys symptom and
 * specialityIds into final fields.
 */
package com.tallevan.sehatkahani.entities.models;

import com.google.gson.annotations.SerializedName;

public class SymptomLookup {
    @SerializedName("symptom")
    private final String name;
    @SerializedName("specialityIds")
    private final int[] specialtyIds;

    public SymptomLookup(String name, int[] specialtyIds) {
        this.name = name;
        this.specialtyIds = specialtyIds;
    }

    public String getName() {
        return name;
    }

    public int[] getSpecialtyIds() {
        return specialtyIds;
    }
}
