package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a lookup's lookupDetails array; callers show its value.
 */
public class LookupDetails implements Serializable {

    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
