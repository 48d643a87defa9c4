/*
 * Declares Retrofit endpoints for one slot query and seven bookings, each returning the library's
 * ServiceCall wrapper. Every booking posts a form-encoded body to the same appointments path.
 * Besides the slot and patient fields, all seven also send promotionId, isSubscriptionApplicable,
 * isTransactionRequired, isForCovid and freeReason, which gives thirteen shared fields. The
 * variants differ only in the extra id fields they add and where those sit in the parameter list.
 * The bodies differ by field, not by path, so a caller picks the variant that matches its payment
 * route.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.service.response.AddAppointmentResponse;
import com.tallevan.sehatkahani.service.response.TimeSlotsListResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A doctor's free time slots and booking one of them. Each booking variant sends the slot (start
 * time in millis, start and end as minutes of the day in UTC, the schedule it belongs to) with the
 * patient's relation, description and time zone, and adds the fields of its payment route.
 */
public interface TimeSlotsService {

    @GET("schedules/time-slots")
    ServiceCall<TimeSlotsListResponse> getTimeSlotsByTime(@Query("doctorId") String doctorId, @Query("currentTime") long currentTime,
                                                          @Query("timeStart") int timeStart, @Query("timeEnd") int timeEnd,
                                                          @Query("pushStart") int pushStart, @Query("pushEnd") int pushEnd,
                                                          @Query("startTime") long startTime, @Query("endTime") long endTime);

    @FormUrlEncoded
    @POST("appointments")
    ServiceCall<AddAppointmentResponse> addAppointmentTimeSlot(@Field("startTime") long startTime, @Field("doctorId") String doctorId,
                                                               @Field("timeStart") int timeStart, @Field("timeEnd") int timeEnd,
                                                               @Field("scheduleId") String scheduleId, @Field("relationId") long relationId,
                                                               @Field("description") String description, @Field("timeZone") String timeZone,
                                                               @Field("promotionId") String promotionId,
                                                               @Field("isSubscriptionApplicable") boolean isSubscriptionApplicable,
                                                               @Field("isTransactionRequired") boolean isTransactionRequired,
                                                               @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason);

    /**
     * Adds promoApplicationId as an int between isSubscriptionApplicable and
     * isTransactionRequired. Because it is primitive, it is always sent; a 0 goes out as
     * promoApplicationId=0 and is never omitted. The boolean on each side of it makes a misplaced
     * argument easy to miss.
     */
    @FormUrlEncoded
    @POST("appointments")
    ServiceCall<AddAppointmentResponse> addAppointmentTimeSlotForPromotion(@Field("startTime") long startTime, @Field("doctorId") String doctorId,
                                                                           @Field("timeStart") int timeStart, @Field("timeEnd") int timeEnd,
                                                                           @Field("scheduleId") String scheduleId, @Field("relationId") long relationId,
                                                                           @Field("description") String description, @Field("timeZone") String timeZone,
                                                                           @Field("promotionId") String promotionId,
                                                                           @Field("isSubscriptionApplicable") boolean isSubscriptionApplicable,
                                                                           @Field("promoApplicationId") int promoApplicationId,
                                                                           @Field("isTransactionRequired") boolean isTransactionRequired,
                                                                           @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason);

    /**
     * Adds feesAdjustmentId as an int and promoApplicationId as a String, both placed before
     * isSubscriptionApplicable. Here promoApplicationId is a String, whereas the promotion-only
     * variant takes an int. A null value therefore drops the field from the body, which the int
     * form cannot do.
     */
    @FormUrlEncoded
    @POST("appointments")
    ServiceCall<AddAppointmentResponse> addAppointmentTimeSlotForPromotionandFeesAdjustment(@Field("startTime") long startTime, @Field("doctorId") String doctorId,
                                                                                            @Field("timeStart") int timeStart, @Field("timeEnd") int timeEnd,
                                                                                            @Field("scheduleId") String scheduleId, @Field("relationId") long relationId,
                                                                                            @Field("description") String description, @Field("timeZone") String timeZone,
                                                                                            @Field("promotionId") String promotionId,
                                                                                            @Field("feesAdjustmentId") int feesAdjustmentId,
                                                                                            @Field("promoApplicationId") String promoApplicationId,
                                                                                            @Field("isSubscriptionApplicable") boolean isSubscriptionApplicable,
                                                                                            @Field("isTransactionRequired") boolean isTransactionRequired,
                                                                                            @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason);

    /**
     * Adds only feesAdjustmentId, an int placed after isSubscriptionApplicable. Its position
     * differs from the promotion-and-fees variant, so the same arguments cannot be passed in the
     * same order to both.
     */
    @FormUrlEncoded
    @POST("appointments")
    ServiceCall<AddAppointmentResponse> addAppointmentTimeSlotForFeesAdjustment(@Field("startTime") long startTime, @Field("doctorId") String doctorId,
                                                                                @Field("timeStart") int timeStart, @Field("timeEnd") int timeEnd,
                                                                                @Field("scheduleId") String scheduleId, @Field("relationId") long relationId,
                                                                                @Field("description") String description, @Field("timeZone") String timeZone,
                                                                                @Field("promotionId") String promotionId,
                                                                                @Field("isSubscriptionApplicable") boolean isSubscriptionApplicable,
                                                                                @Field("feesAdjustmentId") int feesAdjustmentId,
                                                                                @Field("isTransactionRequired") boolean isTransactionRequired,
                                                                                @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason);

    /**
     * Adds feesAdjustmentId as an int after isSubscriptionApplicable, plus a trailing primaryId
     * String. It has no promoApplicationId field at all. The extra String goes out as primaryId,
     * and a null primaryId is left out of the body.
     */
    @FormUrlEncoded
    @POST("appointments")
    ServiceCall<AddAppointmentResponse> addAppointmentTimeSlotForFeesAdjustmentAndPromotion(@Field("startTime") long startTime, @Field("doctorId") String doctorId,
                                                                                            @Field("timeStart") int timeStart, @Field("timeEnd") int timeEnd,
                                                                                            @Field("scheduleId") String scheduleId, @Field("relationId") long relationId,
                                                                                            @Field("description") String description, @Field("timeZone") String timeZone,
                                                                                            @Field("promotionId") String promotionId,
                                                                                            @Field("isSubscriptionApplicable") boolean isSubscriptionApplicable,
                                                                                            @Field("feesAdjustmentId") int feesAdjustmentId,
                                                                                            @Field("isTransactionRequired") boolean isTransactionRequired,
                                                                                            @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason,
                                                                                            @Field("primaryId") String primaryId);

    /**
     * Adds userSubscriptionId, an int placed after promotionId and before
     * isSubscriptionApplicable. The shared promotionId and isSubscriptionApplicable fields are
     * still sent alongside it, so the caller sets them as well.
     */
    @FormUrlEncoded
    @POST("appointments")
    ServiceCall<AddAppointmentResponse> addAppointmentTimeSlotForSubscription(@Field("startTime") long startTime, @Field("doctorId") String doctorId,
                                                                              @Field("timeStart") int timeStart, @Field("timeEnd") int timeEnd,
                                                                              @Field("scheduleId") String scheduleId, @Field("relationId") long relationId,
                                                                              @Field("description") String description, @Field("timeZone") String timeZone,
                                                                              @Field("promotionId") String promotionId,
                                                                              @Field("userSubscriptionId") int userSubscriptionId,
                                                                              @Field("isSubscriptionApplicable") boolean isSubscriptionApplicable,
                                                                              @Field("isTransactionRequired") boolean isTransactionRequired,
                                                                              @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason);

    /**
     * Adds userFreeConsultationId, an int in the same position the subscription variant uses for
     * its id. The two signatures are otherwise identical in type and order, so passing a
     * subscription id here compiles and is sent under the wrong key.
     */
    @FormUrlEncoded
    @POST("appointments")
    ServiceCall<AddAppointmentResponse> addAppointmentTimeSlotForUserFree(@Field("startTime") long startTime, @Field("doctorId") String doctorId,
                                                                          @Field("timeStart") int timeStart, @Field("timeEnd") int timeEnd,
                                                                          @Field("scheduleId") String scheduleId, @Field("relationId") long relationId,
                                                                          @Field("description") String description, @Field("timeZone") String timeZone,
                                                                          @Field("promotionId") String promotionId,
                                                                          @Field("userFreeConsultationId") int userFreeConsultationId,
                                                                          @Field("isSubscriptionApplicable") boolean isSubscriptionApplicable,
                                                                          @Field("isTransactionRequired") boolean isTransactionRequired,
                                                                          @Field("isForCovid") boolean isForCovid, @Field("freeReason") String freeReason);
}
