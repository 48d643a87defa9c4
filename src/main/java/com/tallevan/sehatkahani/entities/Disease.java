package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

/**
 * id arrives as a String. lookupDetails stays null when the key is absent.
 */
public class Disease {
    @SerializedName("id")
    private String id;
    @SerializedName("lookupDetails")
    private LookupDetails[] lookupDetails;

    public String getId() {
        return id;
    }

    public LookupDetails[] getLookupDetails() {
        return lookupDetails;
    }
}
