/*
 * Maps a vaccination lookup from JSON keys "id" and "lookupDetails" into a string id and a
 * LookupDetails array. It has getters only, so its values come solely from deserialization.
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

/*
*********************************************************************************************
* Vaccination data holder entity
*********************************************************************************************
*/
public class Vaccination {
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
