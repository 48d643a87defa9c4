/*
 * Fetches upcoming appointments for a booking by running the remote call inside safe within the
 * caller's Raise<ApiError> context, then returning only the appointments list from the response.
 */
package com.tallevan.sehatkahani.homehealth.data.repositories

import arrow.core.raise.Raise
import com.tallevan.sehatkahani.homehealth.data.ApiError

import com.tallevan.sehatkahani.entities.PastAppointment
import com.tallevan.sehatkahani.homehealth.data.safe
import com.tallevan.sehatkahani.homehealth.data.sources.remote.AppointmentsRemoteDataSource

class AppointmentsRepositoryImpl(private val remoteDataSource: AppointmentsRemoteDataSource) :
    AppointmentsRepository {

    override suspend fun findUpcoming(raise: Raise<ApiError>, bookingId: String): List<PastAppointment> {
        return with(raise) {
            // The appointments field is read only after safe hands back a response.
            safe { remoteDataSource.findUpcomingAppointments(bookingId) }.appointments
        }
    }
}
