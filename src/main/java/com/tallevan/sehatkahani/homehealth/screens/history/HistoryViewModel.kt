/*
 * Holds two independent states for the my-plans screen, the current booking and the booking
 * history, each a read-only StateFlow over a private MutableStateFlow. Both start at Loading, and
 * init launches both fetches at once on Dispatchers.IO, so they may finish in either order. Each
 * fetch runs the repository call inside Arrow's fold, turning a raised ApiError or the returned
 * value into one state. To retry, call setPlanLoading or setHistoryLoading first, then the
 * matching load function.
 */
package com.tallevan.sehatkahani.homehealth.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.raise.fold
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.repositories.BookingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Backs the my-plans screen: the current booking and the booking history, each loaded on
 * creation.
 */
class HistoryViewModel(
    private val bookingRepository: BookingRepository
) : ViewModel() {

    /**
     * Starts at PlanLoading, so the screen shows progress before the first result arrives.
     */
    private val mutablePlanState = MutableStateFlow<PlanState>(PlanState.PlanLoading)
    val planState: StateFlow<PlanState> = mutablePlanState.asStateFlow()

    private val mutableHistoryState = MutableStateFlow<HistoryState>(HistoryState.HistoryLoading)
    val historyState: StateFlow<HistoryState> = mutableHistoryState.asStateFlow()

    /**
     * Both loads start on creation without waiting for each other.
     */
    init {
        loadCurrentPlan()
        loadBookingHistory()
    }

    fun loadCurrentPlan() {
        // The fetch runs off the main thread; assigning a MutableStateFlow value from there is
        // allowed.
        viewModelScope.launch(Dispatchers.IO) {
            // A missing booking (NotFound) is its own state, not an error.
            mutablePlanState.value = fold(
                { bookingRepository.findCurrentBooking(this) },
                { error: ApiError ->
                    if (error == ApiError.NotFound) PlanState.PlanNotFound
                    else PlanState.PlanError(isUnauthorized = error is ApiError.Unauthorized)
                },
                { plan -> PlanState.PlanSuccess(plan) }
            )
        }
    }

    fun loadBookingHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike loadCurrentPlan, every error here, NotFound included, becomes HistoryError;
            // only Unauthorized sets isUnauthorized.
            mutableHistoryState.value = fold(
                { bookingRepository.findBookingHistory(this) },
                { error: ApiError -> HistoryState.HistoryError(isUnauthorized = error is ApiError.Unauthorized) },
                { history -> HistoryState.HistorySuccess(history) }
            )
        }
    }

    /**
     * Only sets the state; call loadCurrentPlan afterwards to fetch.
     */
    fun setPlanLoading() {
        mutablePlanState.value = PlanState.PlanLoading
    }

    /**
     * Only sets the state; call loadBookingHistory afterwards to fetch.
     */
    fun setHistoryLoading() {
        mutableHistoryState.value = HistoryState.HistoryLoading
    }
}
