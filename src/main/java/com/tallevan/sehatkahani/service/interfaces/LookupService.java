/*
 * Fetches lookup values from one endpoint. The overloads differ only in which query parameters go
 * alongside type.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.responses.LookupResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LookupService {
    @GET("lookups")
    ServiceCall<LookupResponse> getLooks(@Query("type") String type, @Query("code") String code);

    /**
     * relative is a primitive, so it is always sent as true or false.
     */
    @GET("lookups")
    ServiceCall<LookupResponse> getLooks(@Query("type") String type, @Query("relative") boolean relative);

    @GET("lookups")
    ServiceCall<LookupResponse> getLooks(@Query("type") String type);
}
