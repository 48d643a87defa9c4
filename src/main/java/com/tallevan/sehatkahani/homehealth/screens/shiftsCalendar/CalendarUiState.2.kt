package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar

/**
 * Sealed, so the screen's when needs no else branch.
 */
sealed interface CalendarUiState{
    data class Success(
        val shifts: List<Shift>,
        val appointments: List<AppointmentSlot.Success>
    ): CalendarUiState
    data class Error(val unauthorized: Boolean): CalendarUiState
    data object Loading: CalendarUiState
}
