/*
 * Reads and writes a doctor's schedules: the roster under schedules and custom entries under
 * custom-schedules. Roster writes are form-encoded strings, so the caller passes the schedule list
 * and deleted ids already encoded as text. Custom schedules use converted request bodies and are
 * addressed by a clusterId.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.SpecialEditData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.RoasterResponse;
import com.tallevan.sehatkahani.entities.responses.SpecialEditResponse;
import com.tallevan.sehatkahani.service.input.SpecialEditDataInput;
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

public interface ScheduleService {

    /**
     * Same path as getRoasterSchedule with a doctorId filter added. A null id is left out of the
     * query.
     */
    @GET("schedules")
    ServiceCall<RoasterResponse> getRoasterScheduleById(@Query("doctorId") String doctorId);

    @GET("schedules")
    ServiceCall<RoasterResponse> getRoasterSchedule();

    /**
     * All three values are strings sent as separate form fields, and any null value is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("schedules")
    ServiceCall<BaseResponse> postRoasterSchedule(@Field("schedules") String webRequestParam, @Field("deleteIds") String deletedIds, @Field("timeZone") String timeZone);

    @GET("custom-schedules")
    ServiceCall<SpecialEditResponse> getCustomSchedule();

    @POST("custom-schedules")
    ServiceCall<BaseResponse> postCustomSchedule(@Body SpecialEditDataInput input);

    @PUT("custom-schedules/{clusterId}")
    ServiceCall<BaseResponse> updateCustomSchedule(@Path("clusterId") String clusterId, @Body SpecialEditData data);

    @DELETE("custom-schedules/{clusterId}")
    ServiceCall<BaseResponse> deleteCustomSchedule(@Path("clusterId") String clusterId);

}
