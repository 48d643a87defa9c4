/*
 * Endpoints for a patient's laboratory orders and reports. Retrofit builds the implementation, and
 * each method maps to one request and returns a ServiceCall of the typed response. Several paths
 * are shared. laboratory-labs serves both the test list and a single cart item. patient-laboratory
 * serves both the full list and the pending cart. patient-labs-report/create-or-update accepts
 * three body formats.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.LabStatusUpdate;
import com.tallevan.sehatkahani.entities.LaboratoryDeleteEntity;
import com.tallevan.sehatkahani.entities.PatientDeleteResponse;
import com.tallevan.sehatkahani.entities.PatientLabAddressEntity;
import com.tallevan.sehatkahani.entities.PatientLabEntity;
import com.tallevan.sehatkahani.entities.models.LabCartData;
import com.tallevan.sehatkahani.entities.responses.LabTestCartResponse;
import com.tallevan.sehatkahani.entities.responses.LabTestResponse;
import com.tallevan.sehatkahani.entities.responses.LaboratoryResponse;
import com.tallevan.sehatkahani.entities.responses.PatientCartResponse;
import com.tallevan.sehatkahani.entities.responses.PatientMyLabResponse;
import com.tallevan.sehatkahani.service.response.ReportUpdateResponse;
import com.talleno.android.service.ServiceCall;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LaboratoryService {

    @GET("laboratory")
    ServiceCall<LaboratoryResponse> getLaboratory();

    @GET("laboratory-labs")
    ServiceCall<LabTestResponse> getLabTests(@Query("laboratoryId") Integer laboratoryId);

    /**
     * Same path as getLabTests, with laboratoryLabId narrowing the request. Retrofit leaves out
     * either query parameter when its Integer is null.
     */
    @GET("laboratory-labs")
    ServiceCall<LabTestCartResponse> getLabCart(@Query("laboratoryId") Integer laboratoryId, @Query("laboratoryLabId") Integer laboratoryLabId);

    @POST("patient-laboratory/create")
    ServiceCall<LabCartData> addLabToCart(@Body LabCartData labCartData);

    @POST("patient-lab/address")
    ServiceCall<PatientLabAddressEntity> updateAddress(@Body PatientLabAddressEntity addressEntity);

    /**
     * laboratoryid fills the path segment and must be non-null, because Retrofit rejects a null
     * path value when the request is built.
     */
    @DELETE("patient-laboratory/delete/{laboratoryid}")
    ServiceCall<LaboratoryDeleteEntity> deleteLaboratory(@Path("laboratoryid") Integer laboratoryid);

    @GET("patient-laboratory")
    ServiceCall<PatientMyLabResponse> getPatientMyLab();

    /**
     * The pending flag is a primitive, so it is always sent as pending=true or pending=false.
     * getPatientMyLab calls the same path without it.
     */
    @GET("patient-laboratory")
    ServiceCall<PatientCartResponse> getPatientCart(@Query("pending") boolean isAddToCart);

    @POST("patient-lab/delete")
    ServiceCall<PatientDeleteResponse> deletePatientLabs(@Body PatientLabEntity patientLabEntity);

    /**
     * Multipart form of the report upload. Each map entry becomes a part named by its key, and
     * every element of files is added as its own part.
     */
    @Multipart
    @POST("patient-labs-report/create-or-update")
    ServiceCall<ReportUpdateResponse> updateReport(@PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part[] files);

    /**
     * Sends a prebuilt body exactly as given, so its content type is whatever the caller set on
     * it.
     */
    @POST("patient-labs-report/create-or-update")
    ServiceCall<ReportUpdateResponse> update(@Body RequestBody body);

    /**
     * Sends the LabStatusUpdate through the configured converter instead of as multipart or a raw
     * body.
     */
    @POST("patient-labs-report/create-or-update")
    ServiceCall<ReportUpdateResponse> updateStatusReport(@Body LabStatusUpdate labStatusUpdate);

}
