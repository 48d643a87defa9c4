/*
 * Gson-mapped lookup entry that pairs a string id with its array of lookup details and exposes
 * both through getters.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

public class Relation {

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
