/*
 * Drives the cancel-booking dialog through a single state flow. It starts at Confirmation, and
 * cancelBooking moves it to Loading and then to Success or Error. resetState puts it back to
 * Confirmation, and the UI only reads uiState.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.raise.recover
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.repositories.BookingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CancelBookingViewModel(private val bookingRepository: BookingRepository) : ViewModel() {

    /**
     * The initial value is Confirmation, so a fresh dialog asks the user before any request is
     * made.
     */
    private val mutableState: MutableStateFlow<CancelBookingState> =
        MutableStateFlow(CancelBookingState.Confirmation.INSTANCE)
    val uiState: StateFlow<CancelBookingState> = mutableState.asStateFlow()


    fun cancelBooking(planId: String) {
        // Runs on the IO dispatcher, and Loading is published before the repository call starts.
        viewModelScope.launch(Dispatchers.IO) {
            mutableState.value = CancelBookingState.Loading.INSTANCE

            // Arrow's recover runs the block with a Raise<ApiError> context, and a raised error
            // goes to the fallback. That fallback sets the Error flag to true only for
            // ApiError.Unauthorized.
            mutableState.value = recover({
                // Passes the Raise context so the repository can raise ApiError, which skips the
                // Success value.
                bookingRepository.cancelCurrentBooking(this, planId)
                CancelBookingState.Success.INSTANCE
            }) { error: ApiError ->
                CancelBookingState.Error(error is ApiError.Unauthorized)
            }
        }
    }

    fun resetState() {
        mutableState.value = CancelBookingState.Confirmation.INSTANCE
    }
}
