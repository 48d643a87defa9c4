/*
 * Loads one shift's summary for the booking and shift IDs read from saved navigation state, and
 * publishes it as a read-only UI state flow. Loading starts at construction on the IO dispatcher.
 * resetState returns the flow to Loading, and calling loadSummary again reruns the fetch.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.raise.recover
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.repositories.ShiftsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ShiftSummaryViewModel(
    savedStateHandle: SavedStateHandle,
    private val shiftsRepository: ShiftsRepository
): ViewModel() {
    private val summaryArgs = ShiftSummaryArgs(savedStateHandle)
    /**
     * Starts in Loading so observers see a state before the first fetch completes.
     */
    private val uiStateFlow = MutableStateFlow<ShiftSummaryUiState>(ShiftSummaryUiState.Loading)

    val uiState = uiStateFlow.asStateFlow()

    init {
        loadSummary()
    }

    fun loadSummary() {
        viewModelScope.launch(Dispatchers.IO) {
            // Any error raised by findShiftSummary becomes Error; isUnauthorized is true only for
            // ApiError.Unauthorized.
            uiStateFlow.value = recover({
                val shiftSummary = shiftsRepository
                    .findShiftSummary(this, summaryArgs.bookingId, summaryArgs.shiftId)
                ShiftSummaryUiState.Success(shiftSummary)
            }) {
                ShiftSummaryUiState.Error(isUnauthorized = it is ApiError.Unauthorized)
            }
        }
    }

    /**
     * Only sets Loading and does not fetch, so a new result arrives only after loadSummary runs
     * again.
     */
    fun resetState() {
        uiStateFlow.value = ShiftSummaryUiState.Loading
    }
}
