/*
 * Describes the bookings screen's three states: Loading, Success carrying shifts grouped by
 * ShiftStatus alongside past appointments, and Error, whose flag records whether the failure was
 * unauthorized.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

import com.tallevan.sehatkahani.entities.PastAppointment
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus

sealed interface BookingsState {
    data object Loading : BookingsState

    data class Success(
        val shifts: Map<ShiftStatus, List<LocalShift>>,
        val appointments: List<PastAppointment>
    ) : BookingsState

    data class Error(
        val unauthorized: Boolean
    ) : BookingsState
}
