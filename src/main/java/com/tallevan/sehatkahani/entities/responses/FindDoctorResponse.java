/*
 * Response whose data array maps to a list of doctor search results.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.SearchDoctorData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FindDoctorResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<SearchDoctorData> doctors;

    /**
     * Null when data was absent.
     */
    public ArrayList<SearchDoctorData> getDoctors() {
        return doctors;
    }
}
