package com.tallevan.sehatkahani.homehealth.data.repositories;

import arrow.core.raise.Raise;

import com.tallevan.sehatkahani.entities.PastAppointment;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AppointmentsRepository {

    /**
     * Suspending call: failures go through raise, and the list arrives via $completion.
     */
    Object findUpcoming(Raise raise, String authToken, Continuation<? super List<? extends PastAppointment>> $completion);
}
