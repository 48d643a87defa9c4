/*
 * Response whose data array maps to a list of country, state or city entries, set once in the
 * constructor.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.CountryStateCityModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryStateCityResponse extends BaseResponse {
    @SerializedName("data")
    private final List<CountryStateCityModel> list;

    public CountryStateCityResponse(List<CountryStateCityModel> list) {
        this.list = list;
    }

    /**
     * Returns the held list, which may be null.
     */
    public List<CountryStateCityModel> getList() {
        return list;
    }
}
