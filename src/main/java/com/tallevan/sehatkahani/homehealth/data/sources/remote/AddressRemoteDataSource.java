/*
 * Retrofit definition of the patient address endpoints, all under the patient-address path
 * relative to the base URL. Each method suspends and delivers its result through $completion, and
 * update and remove resolve to Unit.
 */
package com.tallevan.sehatkahani.homehealth.data.sources.remote;

import com.tallevan.sehatkahani.entities.models.PatientAddress;
import com.tallevan.sehatkahani.entities.responses.PatientAddressListResponse;
import com.tallevan.sehatkahani.entities.responses.PatientAddressResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AddressRemoteDataSource {

    static final String ADDRESS = "patient-address";

    @GET(ADDRESS)
    Object getAll(Continuation<? super PatientAddressListResponse> $completion);

    @POST(ADDRESS)
    Object add(@Body PatientAddress address, Continuation<? super PatientAddressResponse> $completion);

    /**
     * {id} is filled from the id argument, so update(7, address) sends PUT patient-address/7 with
     * address as the request body.
     */
    @PUT(ADDRESS + "/{id}")
    Object update(@Path("id") int id, @Body PatientAddress address, Continuation<? super Unit> $completion);

    @DELETE(ADDRESS + "/{id}")
    Object remove(@Path("id") int id, Continuation<? super Unit> $completion);

}
