/*
 * Models the book screen as loading, as a failure marked unauthorized or not, or as success with
 * an optional plan, booking id and status.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import com.tallevan.sehatkahani.homehealth.model.Plan
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus

sealed interface BookUiState {

    data object Loading : BookUiState

    data class Error(
        val unauthorized: Boolean
    ) : BookUiState

    data class Success(
        val selectedPlan: Plan? = null,
        val bookingId: String? = null,
        val bookingStatus: AppointmentStatus? = null
    ) : BookUiState
}
