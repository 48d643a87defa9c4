package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise

import com.tallevan.sehatkahani.homehealth.data.requests.CancelBookingRequest
import com.tallevan.sehatkahani.homehealth.data.safe
import com.tallevan.sehatkahani.homehealth.data.sources.remote.BookingRemoteDataSource
import com.tallevan.sehatkahani.homehealth.model.BookedPlan

import okhttp3.MultipartBody

class BookingRepositoryImpl(private val bookingRemoteDataSource: BookingRemoteDataSource) :
    BookingRepository {
    /**
     * Null entries in files are passed through unchanged. The remote result is discarded, so
     * callers learn only whether the call completed.
     */
    override suspend fun bookPlan(
        raise: Raise<Throwable>,
        addressId: Int,
        diagnosis: String,
        symptoms: String,
        notes: String,
        files: Array<MultipartBody.Part?>,
        appointmentTime: String,
        planId: String
    ) {
        with(raise) {
            safe {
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

    override suspend fun findBookingHistory(raise: Raise<Throwable>): List<BookedPlan> = with(raise) {
        safe { bookingRemoteDataSource.findBookingHistory() }.bookedPlans
    }

    /**
     * Returns a non-null BookedPlan taken from the response.
     */
    override suspend fun findCurrentBooking(raise: Raise<Throwable>): BookedPlan = with(raise) {
        safe { bookingRemoteDataSource.currentBooking() }.bookedPlan
    }

    /**
     * The request body is always a default CancelBookingRequest; only bookingId varies per call.
     */
    override suspend fun cancelCurrentBooking(raise: Raise<Throwable>, bookingId: String) {
        with(raise) {
            safe { bookingRemoteDataSource.cancelCurrentBooking(bookingId, CancelBookingRequest()) }
        }
    }
}
