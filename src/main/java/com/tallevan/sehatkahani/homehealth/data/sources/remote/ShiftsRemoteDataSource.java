/*
 * Retrofit endpoints for listing and completing shift schedules.
 */
package com.tallevan.sehatkahani.homehealth.data.sources.remote;

import com.tallevan.sehatkahani.entities.pharmacy.responses.EmptyResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ShiftsRemoteDataSource {
    /**
     * Both paths put the id in the same segment, so findAllByBookingId("b1") requests
     * home-health/shiftSchedule/b1/shifts.
     */
    static final String ShiftsByBookingId = "home-health/shiftSchedule/{id}/shifts";
    static final String ShiftMarkAsClosed = "home-health/shiftSchedule/{id}/completed";

    @GET(ShiftsByBookingId)
    Object findAllByBookingId(@Path("id") String bookingId, Continuation<? super Response<ShiftSummaryListResponse>> $completion);

    /**
     * Sends a PUT with no body, and the EmptyResponse inside Response lets callers check the
     * status code.
     */
    @PUT(ShiftMarkAsClosed)
    Object markAsClosed(@Path("id") String id, Continuation<? super Response<EmptyResponse>> $completion);
}
