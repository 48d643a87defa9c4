/*
 * Retrofit interface for the home-health plan booking endpoints. bookPlan creates a booking as a
 * multipart form, and currentBooking reads the user's active booking. findBookingHistory lists
 * past bookings, and cancelCurrentBooking cancels one by id. Every call returns the raw Retrofit
 * Response, so success checks and body parsing are left to callers.
 */
package com.tallevan.sehatkahani.homehealth.data.sources.remote

import com.tallevan.sehatkahani.entities.pharmacy.responses.EmptyResponse
import com.tallevan.sehatkahani.homehealth.data.requests.CancelBookingRequest
import com.tallevan.sehatkahani.homehealth.data.response.BookedPlanListResponse
import com.tallevan.sehatkahani.homehealth.data.response.BookedPlanResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface BookingRemoteDataSource {

    /**
     * Each named part becomes one form field, and documents is sent as file parts with no name,
     * because MultipartBody.Part already carries its own headers. An empty array sends no files,
     * and a null planId is left out of the form. isActive defaults to true.
     */
    @Multipart
    @POST(Book)
    suspend fun bookPlan(
        @Part("addressId") addressId: Int,
        @Part("diagnosis") diagnosis: String,
        @Part("symptoms") symptoms: String,
        @Part("notes") notes: String,
        @Part documents: Array<MultipartBody.Part>,
        @Part("appointmentTime") appointmentTime: String,
        @Part("planId") planId: String? = null,
        @Part("isActive") isActive: Boolean = true,
    ): Response<EmptyResponse>

    @GET(CurrentBooking)
    suspend fun currentBooking(): Response<BookedPlanResponse>

    @GET(BookingHistory)
    suspend fun findBookingHistory(): Response<BookedPlanListResponse>

    /**
     * Retrofit replaces the "{id}" segment with bookingId and sends the request object as the JSON
     * body.
     */
    @PUT(CurrentBookingStatus)
    suspend fun cancelCurrentBooking(
        @Path("id") bookingId: String,
        @Body cancelBookingRequest: CancelBookingRequest
    ): Response<EmptyResponse>

    /**
     * The paths are relative, so they resolve against the Retrofit base URL, and every one of them
     * shares the "home-health/planBooking" prefix.
     */
    companion object {
        private const val Book = "home-health/planBooking"
        private const val CurrentBooking = "home-health/planBooking/my"
        private const val CurrentBookingStatus = "home-health/planBooking/{id}/status"
        private const val BookingHistory = "home-health/planBooking/myHistory"
    }
}
