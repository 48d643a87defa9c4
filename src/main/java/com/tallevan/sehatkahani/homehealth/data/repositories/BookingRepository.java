package com.tallevan.sehatkahani.homehealth.data.repositories;

import arrow.core.raise.Raise;

import com.tallevan.sehatkahani.homehealth.model.BookedPlan;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

public interface BookingRepository {

    /**
     * prescription is an array, so one booking can carry several multipart files.
     */
    Object bookPlan(Raise raise, int planId, String startDate, String endDate, String address, MultipartBody.Part[] prescription, String token, String notes, Continuation<? super Unit> $completion);

    /**
     * Failures from these calls surface through raise as String messages.
     */
    Object findCurrentBooking(Raise<String> raise, Continuation<? super BookedPlan> $completion);

    Object findBookingHistory(Raise<String> raise, Continuation<? super List<BookedPlan>> $completion);

    Object cancelCurrentBooking(Raise<String> raise, String reason, Continuation<? super Unit> $completion);
}
