package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import com.tallevan.sehatkahani.homehealth.model.ShiftSummary

/**
 * State shared by the summary, vitals, medications and doctor appointments screens. Error's flag
 * tells whether the failure was Unauthorized.
 */
sealed interface ShiftSummaryUiState {
    data object Loading : ShiftSummaryUiState

    data class Success(val shift: ShiftSummary) : ShiftSummaryUiState

    data class Error(val isUnauthorized: Boolean) : ShiftSummaryUiState
}
