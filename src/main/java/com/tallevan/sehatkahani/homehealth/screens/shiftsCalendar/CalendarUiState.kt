package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar

import com.tallevan.sehatkahani.homehealth.model.Appointment
import com.tallevan.sehatkahani.homehealth.model.LocalShift

/**
 * SuccessState keeps shifts and the appointments flattened from them as separate lists.
 */
sealed interface CalendarUiState {
    data object LoadingState : CalendarUiState
    data class SuccessState(
        val shifts: List<LocalShift>,
        val appointments: List<Appointment>,
    ) : CalendarUiState

    data class ErrorState(val unauthorized: Boolean) : CalendarUiState
}
