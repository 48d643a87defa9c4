/*
 * Implements booking, history lookup, current-booking lookup and cancellation by calling the
 * remote booking source inside safe within the caller's Raise<ApiError> context. The two read
 * methods unwrap a single field from the response wrapper. Booking and cancelling return Unit.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise
import com.tallevan.sehatkahani.homehealth.data.ApiError

import com.tallevan.sehatkahani.homehealth.data.requests.CancelBookingRequest
import com.tallevan.sehatkahani.homehealth.data.safe
import com.tallevan.sehatkahani.homehealth.data.sources.remote.BookingRemoteDataSource
import com.tallevan.sehatkahani.homehealth.model.BookedPlan

import okhttp3.MultipartBody

class BookingRepositoryImpl(private val bookingRemoteDataSource: BookingRemoteDataSource) :
    BookingRepository {
    /**
     * The remote result is discarded, so callers learn only whether the call completed.
     */
    override suspend fun bookPlan(
        raise: Raise<ApiError>,
        addressId: Int,
        diagnosis: String,
        symptoms: String,
        notes: String,
        files: Array<MultipartBody.Part>,
        appointmentTime: String,
        planId: String?
    ) {
        with(raise) {
            safe {
                // Arguments pass through in declared order; planId may be null and is forwarded as
                // is.
                bookingRemoteDataSource.bookPlan(
                    addressId,
                    diagnosis,
                    symptoms,
                    notes,
                    files,
                    appointmentTime,
                    planId
                )
            }
        }
    }

    override suspend fun findBookingHistory(raise: Raise<ApiError>): List<BookedPlan> = with(raise) {
        // Unwraps bookedPlans, so any other data in the history response is dropped.
        safe { bookingRemoteDataSource.findBookingHistory() }.bookedPlans
    }

    override suspend fun findCurrentBooking(raise: Raise<ApiError>): BookedPlan = with(raise) {
        // Returns the single bookedPlan field.
        safe { bookingRemoteDataSource.currentBooking() }.bookedPlan
    }

    override suspend fun cancelCurrentBooking(raise: Raise<ApiError>, bookingId: String) {
        with(raise) {
            // The request body is a CancelBookingRequest built with no arguments, so its content
            // comes only from that class's defaults.
            safe { bookingRemoteDataSource.cancelCurrentBooking(bookingId, CancelBookingRequest()) }
        }
    }
}
