/*
 * Loads the shifts of the booking named in the navigation arguments as soon as the view model is
 * created, and publishes the result as CalendarUiState. resetToLoading followed by loadShifts
 * gives the screen a retry path.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.raise.fold
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.repositories.ShiftsRepository
import com.tallevan.sehatkahani.homehealth.model.toLocalShift
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShiftsCalendarViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: ShiftsRepository,
) : ViewModel() {

    private val args = ShiftCalendarArgs(savedStateHandle)
    private val _uiState = MutableStateFlow<CalendarUiState>(CalendarUiState.LoadingState)
    val uiState: StateFlow<CalendarUiState> = _uiState.asStateFlow()

    init {
        loadShifts()
    }

    fun loadShifts() {
        viewModelScope.launch {
            // fold runs findAll in a Raise scope on viewModelScope's default dispatcher. A raised
            // ApiError becomes ErrorState, flagged only for Unauthorized. Otherwise the summaries
            // are converted to local shifts, and their appointments are collected separately.
            _uiState.value = fold(
                { repository.findAll(this, bookingId = args.bookingId) },
                { error: ApiError ->
                    CalendarUiState.ErrorState(error is ApiError.Unauthorized)
                },
                { shiftsSummaries ->
                    val shifts = shiftsSummaries.map { it.toLocalShift() }
                    // Summaries whose appointments are null add nothing. For example, summaries
                    // holding 2 appointments and null give a list of 2.
                    val appointments = shiftsSummaries.flatMap { it.appointments ?: emptyList() }
                    CalendarUiState.SuccessState(
                        shifts = shifts,
                        appointments = appointments,
                    )
                },
            )
        }
    }

    fun resetToLoading() {
        _uiState.value = CalendarUiState.LoadingState
    }
}
