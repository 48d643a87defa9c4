/*
 * A single parameterless Retrofit GET that returns the company list wrapped in CompanyResponse.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.responses.CompanyResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.GET;

public interface CompanyService {
    @GET("companies")
    ServiceCall<CompanyResponse> getCompanies();
}
