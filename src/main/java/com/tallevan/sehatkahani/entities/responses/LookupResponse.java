/*
 * Response whose data array maps to a list of lookup entries.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.LookupData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LookupResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<LookupData> lookups;

    /**
     * Null when the data field was absent.
     */
    public ArrayList<LookupData> getLookups() {
        return lookups;
    }
}
