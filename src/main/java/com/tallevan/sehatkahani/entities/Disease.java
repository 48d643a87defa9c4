/*
 * Serializable holder for a disease's id and its array of lookup details, both read from JSON
 * keys.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Disease implements Serializable {
    @SerializedName("id")
    private String id;
    /**
     * May be null if the JSON key is absent; nothing here guards against that.
     */
    @SerializedName("lookupDetails")
    private LookupDetails[] lookupDetails;

    public String getId() {
        return id;
    }

    public LookupDetails[] getLookupDetails() {
        return lookupDetails;
    }
}
