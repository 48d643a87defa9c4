/*
 * Declares the Retrofit endpoints for consultations: counting them, listing by status with
 * limit/offset paging, reading the active one, changing status, saving notes and creating new
 * ones. Many overloads share one path and differ only in the form fields they send, so the
 * overload chosen decides the exact request body. Form-encoded methods put their @Field values in
 * the body, while @Query values such as isForCovid ride in the URL even on PUT and POST.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.ConsultationCreateRequest;
import com.tallevan.sehatkahani.entities.responses.ConsultationsCountResponse;
import com.tallevan.sehatkahani.service.response.ConsultationListResponse;
import com.tallevan.sehatkahani.service.response.ConsultationResponseSK;
import com.tallevan.sehatkahani.service.response.PatientConsultationOptionResponse;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.tallevan.sehatkahani.service.response.SuccessResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ConsultationService {
    @GET("profile/patient/consultations")
    ServiceCall<ConsultationsCountResponse> getPatientConsultationCount();

    /**
     * Paging is offset-based: with a limit of 10, offset 0 returns the first page and offset 10
     * the second.
     */
    @GET("consultations")
    ServiceCall<ConsultationListResponse> fetchPendingConsultations(@Query("status") String status, @Query("limit") int limit, @Query("offset") int offset);

    @GET("consultations/active")
    ServiceCall<ConsultationResponseSK> fetchActiveConsultation();

    @FormUrlEncoded
    @PUT("consultations/{id}/status")
    ServiceCall<SuccessResponse> updateConsultationStatus(@Path("id") int id, @Field("status") String status);

    /**
     * Sends the same request as the two-argument form plus isForCovid in the URL. Because
     * isForCovid is a primitive boolean, it is always sent.
     */
    @FormUrlEncoded
    @PUT("consultations/{id}/status")
    ServiceCall<SuccessResponse> updateConsultationStatus(@Path("id") int id, @Field("status") String status, @Query("isForCovid") boolean isForCovid);

    /**
     * cancelReason travels as a form field next to status. Retrofit drops a null reason from the
     * form instead of sending it empty.
     */
    @FormUrlEncoded
    @PUT("consultations/{id}/status")
    ServiceCall<SuccessResponse> updateConsultationStatusWithReason(@Path("id") int id, @Field("status") String status, @Field("cancelReason") String cancelReason);

    @FormUrlEncoded
    @PUT("consultations/{id}/status")
    ServiceCall<SuccessResponse> updateConsultationStatusWithReason(@Path("id") int id, @Field("status") String status, @Field("cancelReason") String cancelReason, @Query("isForCovid") boolean isForCovid);

    @FormUrlEncoded
    @PUT("consultations/{id}")
    ServiceCall<SuccessResponse> updateConsultation(@Path("id") int id, @Field("notes") String notes);

    @FormUrlEncoded
    @POST("consultations")
    ServiceCall<SuccessEmptyResponseSK> createConsultation(@Field("otherUserId") String otherUserId, @Field("promoApplicationId") int promoApplicationId);

    /**
     * transactionCode is a boxed Long, so passing null leaves it out of the form entirely instead
     * of sending 0.
     */
    @FormUrlEncoded
    @POST("consultations")
    ServiceCall<SuccessEmptyResponseSK> createConsultation(@Field("otherUserId") String otherUserId, @Field("transactionCode") Long transactionCode, @Field("promotionId") String promoId);

    /**
     * The primitive booleans are always sent as true or false, while a null transactionCode or
     * freeReason is omitted.
     */
    @FormUrlEncoded
    @POST("consultations")
    ServiceCall<SuccessEmptyResponseSK> createConsultation(@Field("otherUserId") String otherUserId, @Field("transactionCode") Long transactionCode, @Field("free") boolean free, @Field("subscription") boolean subscription, @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason);

    @FormUrlEncoded
    @POST("consultations")
    ServiceCall<SuccessEmptyResponseSK> createConsultation(@Field("otherUserId") String otherUserId, @Field("transactionCode") Long transactionCode, @Field("free") boolean free, @Field("subscription") boolean subscription, @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason, @Field("userSubscriptionId") int userSubscriptionId);

    @FormUrlEncoded
    @POST("consultations")
    ServiceCall<SuccessEmptyResponseSK> createConsultation(@Field("otherUserId") String otherUserId, @Field("transactionCode") Long transactionCode, @Field("free") boolean free, @Field("subscription") boolean subscription, @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason, @Field("isPatientForCovid") boolean isPatientForCovid, @Field("covidPatientSideEffects") String sideEffects);

    @FormUrlEncoded
    @POST("consultations")
    ServiceCall<SuccessEmptyResponseSK> createConsultationByAppointment(@Field("otherUserId") String otherUserId, @Field("appointmentId") int appointmentId);

    @FormUrlEncoded
    @POST("consultations")
    ServiceCall<SuccessEmptyResponseSK> createConsultationForPromotionAdjustment(@Field("otherUserId") String otherUserId, @Field("feesAdjustmentId") int feesAdjustmentId, @Field("promotionId") String promoId);

    /**
     * This POST mixes a URL query flag with a form field that carries the other user's id in the
     * body.
     */
    @FormUrlEncoded
    @POST("profile/patient/consultation-options")
    ServiceCall<PatientConsultationOptionResponse> checkPatientConsultationOption(@Query("isReservedForCovid") boolean isCovidReserved, @Field("otherUserId") String otherUserId);

    /**
     * This overload sends a ConsultationCreateRequest as the request body instead of form fields.
     */
    @POST("consultations")
    ServiceCall<SuccessEmptyResponseSK> createConsultation(@Body ConsultationCreateRequest consultationCreateRequest);
}
