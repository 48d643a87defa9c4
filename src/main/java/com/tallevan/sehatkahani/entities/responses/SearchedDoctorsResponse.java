/*
 * Holds a server reply whose JSON "data" array becomes a list of SearchedDoctor, fixed by the
 * constructor or by deserialization and given no setter.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.SearchedDoctor;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchedDoctorsResponse extends BaseResponse {

    @SerializedName("data")
    private final List<SearchedDoctor> doctors;

    public SearchedDoctorsResponse(List<SearchedDoctor> doctors) {
        this.doctors = doctors;
    }

    public List<SearchedDoctor> getDoctors() {
        return doctors;
    }
}
