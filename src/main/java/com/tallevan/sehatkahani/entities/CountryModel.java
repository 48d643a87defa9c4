package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One country's COVID figures. The numbers arrive as JSON numbers and are kept as their text.
 */
public class CountryModel {
    @SerializedName("country")
    private String country;
    @SerializedName("cases")
    private String cases;
    @SerializedName("deaths")
    private String deaths;
    @SerializedName("recovered")
    private String recovered;
    @SerializedName("active")
    private String active;

    public String getCountry() {
        return country;
    }

    public String getCases() {
        return cases;
    }

    public String getDeaths() {
        return deaths;
    }

    public String getRecovered() {
        return recovered;
    }

    public String getActive() {
        return active;
    }
}
