/*
 * Reads per-country COVID-19 figures from an external public API rooted at BASE_URL. Its relative
 * path resolves against whatever base the Retrofit instance was built with, so that instance must
 * use BASE_URL. It returns a plain Call.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.CountryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CovidService {
    String BASE_URL = "https://disease.sh/v3/";

    @GET("covid-19/countries")
    Call<List<CountryModel>> getCovidCountries();
}
