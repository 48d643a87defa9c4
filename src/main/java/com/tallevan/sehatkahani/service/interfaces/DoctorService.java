/*
 * Declares the Retrofit endpoints for doctor lookup, favourites and user settings. Most listing
 * methods hit the same doctors/getdoctors path and differ only in the filter query they add (name,
 * favourite flag, speciality ids), alongside online, offset, limit and reservedForCovid.
 * profile/doctor is used both with and without an id, and the three settings methods all PUT to
 * one path with different form fields.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.DoctorStatusResponse;
import com.tallevan.sehatkahani.entities.responses.OnlineDoctorsResponse;
import com.tallevan.sehatkahani.entities.responses.SearchedDoctorsResponse;
import com.tallevan.sehatkahani.entities.responses.SymptomLookupResponse;
import com.tallevan.sehatkahani.service.input.DoctorStatusRequest;
import com.tallevan.sehatkahani.service.response.GlobalSearchResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DoctorService {
    @FormUrlEncoded
    @POST("favourite-doctors")
    ServiceCall<BaseResponse> addAsFav(@Field("doctorId") String doctorId);


    @GET("doctors/getdoctors")
    ServiceCall<SearchedDoctorsResponse> getDoctorsByName(@Query("doctorName") String doctorName, @Query("online") boolean isOnline, @Query("offset") int offset, @Query("limit") int limit, @Query("reservedForCovid") boolean isCovidReserved);

    /**
     * The doctor id goes into the URL path; this DELETE carries no body.
     */
    @DELETE("favourite-doctors/doctor/{id}")
    ServiceCall<BaseResponse> removeFromFav(@Path("id") String doctorId);

    @FormUrlEncoded
    @PUT("settings")
    ServiceCall<Void> sendTimeZone(@Field("timeZone") String timeZone);

    /**
     * Boxed Boolean and Integer let callers pass null for settings they are not changing. Retrofit
     * leaves null fields out of the form, so only the non-null ones are sent.
     */
    @FormUrlEncoded
    @PUT("settings")
    ServiceCall<Void> updateDoctorSettings(@Field("instantConsultation") Boolean isInstantConsultationEnabled, @Field("muteNotifications") Boolean muteNotifications, @Field("timeToBookAppointment") Integer timeToBookAppointment);

    @FormUrlEncoded
    @PUT("settings")
    ServiceCall<Void> updatePatientSettings(@Field("muteNotifications") Boolean muteNotifications);

    @GET("doctors/getdoctors")
    ServiceCall<SearchedDoctorsResponse> getFavDoctors(@Query("favDoctor") boolean favOnly, @Query("online") boolean isOnline, @Query("offset") int offset, @Query("limit") int limit, @Query("reservedForCovid") boolean isCovidReserved);

    @GET("online")
    ServiceCall<OnlineDoctorsResponse> getOnlineDoctors();

    @GET("doctors/getdoctors")
    ServiceCall<SearchedDoctorsResponse> getAllDoctors(@Query("online") boolean isOnline, @Query("offset") int offset, @Query("limit") int limit, @Query("reservedForCovid") boolean isCovidReserved);

    /**
     * Sends exactly the same query parameters as getAllDoctors, so any COVID filtering comes from
     * the reservedForCovid value the caller passes.
     */
    @GET("doctors/getdoctors")
    ServiceCall<SearchedDoctorsResponse> getCovidDoctors(@Query("online") boolean isOnline, @Query("offset") int offset, @Query("limit") int limit, @Query("reservedForCovid") boolean isCovidReserved);

    @GET("doctors/symptoms")
    ServiceCall<SymptomLookupResponse> getSymptoms();

    /**
     * specialityIds is a single String, so several ids must already be joined by the caller into
     * one query value.
     */
    @GET("doctors/getdoctors")
    ServiceCall<SearchedDoctorsResponse> getDoctorsBySpecialtyIds(@Query("specialityIds") String specialityIds, @Query("online") boolean online, @Query("offset") int offset, @Query("limit") int limit, @Query("reservedForCovid") boolean isCovidReserved);

    @POST("doctors/status")
    ServiceCall<DoctorStatusResponse> getDoctorsStatus(@Body DoctorStatusRequest request);

    @GET("doctors/search")
    ServiceCall<GlobalSearchResponse> doGlobalSearch(@Query("query") String query);

    /**
     * With an id, this fetches that doctor's profile; fetchDoctorDetails hits the same path with
     * no id.
     */
    @GET("profile/doctor")
    ServiceCall<DoctorProfileResponse> getDoctorById(@Query("id") String id);

    @GET("profile/doctor")
    ServiceCall<DoctorProfileResponse> fetchDoctorDetails();
}
