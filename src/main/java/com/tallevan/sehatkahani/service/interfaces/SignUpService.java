package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.responses.CountryStateCityResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The country, state and city lists of the sign-up form. Countries and states are lookups of
 * their type; cities are asked for by country code and state name.
 */
public interface SignUpService {
    @GET("lookups")
    ServiceCall<CountryStateCityResponse> getCountries(@Query("type") String type);

    @GET("lookups")
    ServiceCall<CountryStateCityResponse> getStates(@Query("type") String type, @Query("code") String countryCode);

    @GET("lookups/cities")
    ServiceCall<CountryStateCityResponse> getCities(@Query("countryCode") String countryCode, @Query("state") String stateName);
}
