/*
 * Contract for fetching upcoming appointments, with failures raised as ApiError values.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories;

import arrow.core.raise.Raise;

import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.homehealth.data.ApiError;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AppointmentsRepository {

    /**
     * The PastAppointment list for bookingId comes back through $completion.
     */
    Object findUpcoming(Raise<ApiError> raise, String bookingId, Continuation<? super List<? extends PastAppointment>> $completion);
}
