package com.tallevan.sehatkahani.homehealth.screens.history

import com.tallevan.sehatkahani.homehealth.model.BookedPlan

/**
 * State of the history tab: the past bookings, newest as the server orders them.
 */
sealed interface HistoryState {
    data object HistoryLoading : HistoryState

    data class HistoryError(val isUnauthorized: Boolean) : HistoryState

    data class HistorySuccess(val history: List<BookedPlan>) : HistoryState
}
