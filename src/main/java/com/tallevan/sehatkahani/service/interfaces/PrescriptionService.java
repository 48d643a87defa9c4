/*
 * Prescription endpoints. They create and update prescriptions from a PrescriptionInput body,
 * fetch one by consultation id, and load additional-prescription reference data. The
 * reference-data read comes in two return styles, ServiceCall and a plain Retrofit Call. A
 * separate changes endpoint takes version numbers as query parameters.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.responses.NIHPrescriptionData;
import com.tallevan.sehatkahani.entities.responses.UpdatesOfNihPrescriptionResponse;
import com.tallevan.sehatkahani.service.input.PrescriptionInput;
import com.tallevan.sehatkahani.service.response.PrescriptionResponse;
import com.talleno.android.service.ServiceCall;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PrescriptionService {

    @POST("prescriptions")
    ServiceCall<PrescriptionResponse> addPrescription(@Body PrescriptionInput input);

    @PUT("prescriptions/{id}")
    ServiceCall<PrescriptionResponse> updatePrescription(@Path("id") int prescriptionId, @Body PrescriptionInput input);

    /**
     * The path value is the appointment history id, not a prescription id.
     */
    @GET("prescriptions/consultation/{id}")
    ServiceCall<PrescriptionResponse> getPrescription(@Path("id") int appointmentHistoryId);

    @GET("additional-prescription")
    ServiceCall<NIHPrescriptionData> getNIHPrescriptionData(@Query("type") String type);

    /**
     * Same request as getNIHPrescriptionData, but it returns a plain Retrofit Call. The caller
     * runs that Call itself with execute or enqueue instead of going through ServiceCall.
     */
    @GET("additional-prescription")
    Call<NIHPrescriptionData> getNIHPrescriptionDataForBackend(@Query("type") String type);

    // update of NIH prescription data
    @GET("additional-prescription/changes")
    Call<UpdatesOfNihPrescriptionResponse> getUpdatesOfNIHPrescriptionData(@QueryMap Map<String, Integer> verNo);


}
