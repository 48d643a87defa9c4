package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar

import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.model.Appointment

/**
 * SuccessState keeps shifts and the appointments flattened from them as separate lists. Sealed,
 * so the screen's when needs no else branch.
 */
sealed interface CalendarUiState {
    data object LoadingState : CalendarUiState
    data class SuccessState(
        val shifts: List<LocalShift>,
        val appointments: List<Appointment>,
    ) : CalendarUiState

    data class ErrorState(val unauthorized: Boolean) : CalendarUiState
}
