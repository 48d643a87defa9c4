/*
 * Retrofit interface for the relative "appointments" endpoint, filtering the appointment list by
 * plan booking id.
 */
package com.tallevan.sehatkahani.homehealth.data.sources.remote

import com.tallevan.sehatkahani.service.response.AppointmentListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AppointmentsRemoteDataSource {

    /**
     * The defaults send status=Upcoming, limit=5, offset=0 and isMultipleStatus=false, so a call
     * with only planBookingId asks for one page of five. The raw Response is returned, so the
     * caller must check isSuccessful before reading the body.
     */
    @GET(Appointments)
    suspend fun findUpcomingAppointments(
        @Query("planBookingId") planBookingId: String,
        @Query("status") upcomingAppointmentsStatus: String = "Upcoming",
        @Query("limit") numberOfUpcomingAppointments: Int = 5,
        @Query("offset") pageOffset: Int = 0,
        @Query("isMultipleStatus") isMultipleStatus: Boolean = false,
    ): Response<AppointmentListResponse>

    companion object {
        private const val Appointments = "appointments"
    }
}
