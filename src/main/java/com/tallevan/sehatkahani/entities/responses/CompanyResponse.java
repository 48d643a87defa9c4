/*
 * Response whose data array maps to a list of company entries.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.CompanyData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<CompanyData> companies;

    /**
     * Returns the stored list, which is null when data was absent.
     */
    public ArrayList<CompanyData> getCompanies() {
        return companies;
    }
}
