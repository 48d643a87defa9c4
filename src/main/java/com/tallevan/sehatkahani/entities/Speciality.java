/*
 * Gson-mapped lookup entry holding a string id and an array of lookup details, typed with the
 * LookupDetails class nested in ForumQuestionThreadResponse.
 */
package com.tallevan.sehatkahani.entities;

import com.tallevan.sehatkahani.entities.responses.ForumQuestionThreadResponse;
import com.google.gson.annotations.SerializedName;

public class Speciality {

    @SerializedName("id")
    private String id;

    @SerializedName("lookupDetails")
    private ForumQuestionThreadResponse.LookupDetails[] lookupDetails;

    public String getId() {
        return id;
    }

    public ForumQuestionThreadResponse.LookupDetails[] getLookupDetails() {
        return lookupDetails;
    }
}
