package com.tallevan.sehatkahani.homehealth.data.repositories;

import arrow.core.raise.Raise;

import com.tallevan.sehatkahani.homehealth.data.ApiError;
import com.tallevan.sehatkahani.homehealth.model.BookedPlan;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

public interface BookingRepository {

    /**
     * files is an array, so one booking can carry several multipart files.
     */
    Object bookPlan(Raise<ApiError> raise, int addressId, String diagnosis, String symptoms, String notes, MultipartBody.Part[] files, String appointmentTime, String planId, Continuation<? super Unit> $completion);

    /**
     * Failures from these calls surface through raise as ApiError values.
     */
    Object findCurrentBooking(Raise<ApiError> raise, Continuation<? super BookedPlan> $completion);

    Object findBookingHistory(Raise<ApiError> raise, Continuation<? super List<BookedPlan>> $completion);

    Object cancelCurrentBooking(Raise<ApiError> raise, String bookingId, Continuation<? super Unit> $completion);
}
