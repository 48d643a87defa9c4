package com.tallevan.sehatkahani.homehealth.screens.bookings

sealed interface BookingsState {
    data object Loading : BookingsState

    data class Success(
        val shifts: Map<*, *>,
        val appointments: List<*>
    ) : BookingsState

    /**
     * Error carries only whether the failure was an authorization rejection.
     */
    data class Error(
        val unauthorized: Boolean
    ) : BookingsState
}
