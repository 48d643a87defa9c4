/*
 * Reads, creates and updates patient and doctor profiles, and posts two account-level updates: the
 * push messaging token and the online or offline status. Profile writes are multipart. Text fields
 * come from the params map, and one extra MultipartBody.Part carries a section. Updates also add
 * an isProfileCreated part. Creation uses POST and update uses PUT on the same path.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.FCMTokenRegisterRequest;
import com.tallevan.sehatkahani.entities.responses.DoctorProfileResponse;
import com.tallevan.sehatkahani.entities.responses.FCMTokenRegisterResponse;
import com.tallevan.sehatkahani.entities.responses.PatientProfileResponse;
import com.tallevan.sehatkahani.service.input.UserStatusRequest;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.talleno.android.service.ServiceCall;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ProfileService {
    @GET("profile/patient")
    ServiceCall<PatientProfileResponse> getPatientProfile();

    @GET("profile/doctor")
    ServiceCall<DoctorProfileResponse> getDoctorProfile();

    /**
     * Same path as getPatientProfile, with an id query added. A null id is left out, which
     * produces the same request as getPatientProfile.
     */
    @GET("profile/patient")
    ServiceCall<PatientProfileResponse> getPatientById(@Query("id") String id);

    /**
     * isProfileCreated goes through the converter as its own named part. A null Boolean leaves
     * that part out.
     */
    @Multipart
    @PUT("profile/patient")
    ServiceCall<PatientProfileResponse> updatePatientProfile(@PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part section, @Part("isProfileCreated") Boolean isProfileCreated);

    @Multipart
    @POST("profile/patient")
    ServiceCall<PatientProfileResponse> insertPatientProfile(@PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part section);

    @Multipart
    @PUT("profile/doctor")
    ServiceCall<DoctorProfileResponse> updateDoctorProfile(@PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part section, @Part("isProfileCreated") Boolean isProfileCreated);

    /**
     * Sends the token request object as the body to the auth path, separately from the profile
     * endpoints.
     */
    @POST("auth/register-fcm-token")
    ServiceCall<FCMTokenRegisterResponse> updateUserFCMTokenForPubnub(@Body FCMTokenRegisterRequest requestObjectRegisterFCM);

    @Multipart
    @POST("profile/doctor")
    ServiceCall<DoctorProfileResponse> insertDoctorProfile(@PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part section);

    @POST("auth/user-status")
    ServiceCall<SuccessEmptyResponseSK> updateUserOnlineOfflineStatus(@Body UserStatusRequest statusRequest);
}
