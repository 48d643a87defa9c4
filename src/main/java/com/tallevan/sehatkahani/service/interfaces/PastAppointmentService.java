/*
 * Reads, cancels and deletes appointments, and lists consultations. Several methods share the
 * appointments path and differ only in their query parameters. getAppointmentDetail and
 * getInstantAppointmentDetail hit the same URL but convert the reply into different response
 * types. The caller must pick the one that matches the instantConsultation flag it sends.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.service.response.AppointmentListResponse;
import com.tallevan.sehatkahani.service.response.ConsultationResponseSK;
import com.tallevan.sehatkahani.service.response.PastAppointmentResponse;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PastAppointmentService {
    @GET("appointments")
    ServiceCall<AppointmentListResponse> fetchAllAppointments(@Query("offset") int offset, @Query("limit") int limit, @Query("isMultipleStatus") boolean isMultipleStatus);

    /**
     * Paged version of the single-status overload below. A null status is left out, so only the
     * paging values and the multiple-status flag are sent.
     */
    @GET("appointments")
    ServiceCall<AppointmentListResponse> fetchAppointmentByStatus(@Query("status") String status, @Query("limit") int limit, @Query("offset") int offset, @Query("isMultipleStatus") boolean isMultipleStatus);

    @GET("appointments")
    ServiceCall<AppointmentListResponse> fetchAppointmentByStatus(@Query("status") String status);

    @GET("appointments/{id}")
    ServiceCall<PastAppointmentResponse> getAppointmentDetail(@Path("id") int id, @Query("instantConsultation") boolean isInstantConsultation);

    @GET("consultations")
    ServiceCall<AppointmentListResponse> fetchUserConsultationByStatus(@Query("status") String status, @Query("userId") String userId, @Query("limit") int limit, @Query("offset") int offset);


    @GET("appointments/{id}")
    ServiceCall<ConsultationResponseSK> getInstantAppointmentDetail(@Path("id") int id, @Query("instantConsultation") boolean isInstantConsultation);

    @DELETE("appointments/{id}")
    ServiceCall<SuccessEmptyResponseSK> deleteAppointment(@Path("id") long id);


    /**
     * Cancels with a PUT rather than a DELETE, sending cancelReason and status as form fields. A
     * null reason is dropped from the body.
     */
    @FormUrlEncoded
    @PUT("appointments/{id}")
    ServiceCall<SuccessEmptyResponseSK> cancelAppointment(@Path("id") int id, @Field("cancelReason") String cancelReason, @Field("status") String status);


}
