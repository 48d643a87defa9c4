/*
 * Loads a booking's upcoming appointments and its shifts grouped by status, and closes shifts for
 * that booking. The loaded lists live in one state flow (loading, success or error) and
 * close-shift progress lives in another, so a failed close leaves the shown lists in place.
 * loadBookings runs once at construction and can be called again later. closeShift marks the shift
 * closed through the repository, then patches the loaded list in memory instead of reloading it.
 * In both flows an ApiError.Unauthorized sets the error state's unauthorized flag.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.getOrElse
import arrow.core.raise.either
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import com.tallevan.sehatkahani.homehealth.data.repositories.AppointmentsRepository
import com.tallevan.sehatkahani.homehealth.data.repositories.ShiftsRepository
import com.tallevan.sehatkahani.homehealth.data.repositories.groupedByStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MyBookingsViewModel(
    savedStateHandle: SavedStateHandle,

    private val shiftsRepository: ShiftsRepository,
    private val appointmentsRepository: AppointmentsRepository,

    ) : ViewModel() {


    /**
     * Built from the saved state; its bookingId scopes both repository queries.
     */
    val bookingArgs = BookingArgs(savedStateHandle)

    private val uiState = MutableStateFlow<BookingsState>(BookingsState.Loading)
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Hidden means no close is in progress and the last close succeeded.
     */
    private val actionState = MutableStateFlow<MyBookingsState>(MyBookingsState.Hidden.INSTANCE)
    val actionStateFlow = actionState.asStateFlow()

    init {
        loadBookings()
    }

    fun loadBookings() {
        viewModelScope.launch {

            // Both repository calls get this either's Raise context, so an error raised by either
            // fetch ends the block as a Left. coroutineScope returns only after both fetches
            // finish.
            either {
                coroutineScope {

                    val upcomingDeferred = async(Dispatchers.IO) {
                        appointmentsRepository.findUpcoming(
                            this@either,
                            bookingArgs.bookingId
                        )
                    }
                    val shiftsDeferred = async(Dispatchers.IO) {
                        shiftsRepository.findAllGroupedByStatus(
                            this@either,
                            bookingId = bookingArgs.bookingId
                        )
                    }


                    // Both fetches are already running, so the order of the awaits does not change
                    // the total wait.
                    BookingsState.Success(
                        shifts = shiftsDeferred.await(),
                        appointments = upcomingDeferred.await()
                    )
                }

            }.mapLeft {
                // Any failure replaces the whole state, so previously loaded lists are no longer
                // shown.
                uiState.value = BookingsState.Error(
                    unauthorized = it is ApiError.Unauthorized
                )

            }.map {
                uiState.value = it
            }
        }
    }

    fun showLoading() {
        uiState.value = BookingsState.Loading
    }

    fun closeShift(id:String) {

        // Set before launching, so observers see Loading even before the IO coroutine starts.
        actionState.value = MyBookingsState.Loading.INSTANCE

        viewModelScope.launch(Dispatchers.IO) {
            actionState.value = either<ApiError, MyBookingsState> {

                // If this raises, the list is not patched and the action state becomes Error.
                shiftsRepository.markAsClosed(this, id)

                // Retry until the state is replaced without a concurrent change in between,
                // unless no loaded list is shown
                while (true) {
                    val state = uiState.value as? BookingsState.Success ?: break

                    // Flattens all groups, marks the matching shift CLOSED and regroups, so that
                    // shift moves into the CLOSED group. If no id matches, the same shifts are
                    // regrouped unchanged.
                    val update = state.copy(
                        shifts = state
                            .shifts
                            .flatMap { (_, shifts) -> shifts }
                            .map {
                                if (it.id == id) {
                                    it.copy(status = ShiftStatus.CLOSED)
                                } else {
                                    it
                                }
                            }
                            .groupedByStatus()
                    )

                    if (uiState.compareAndSet(state, update)) {
                        break
                    }
                }

                // The close succeeded, so the action state goes back to Hidden.
                MyBookingsState.Hidden.INSTANCE

            }.getOrElse {
                MyBookingsState.Error(
                    it is ApiError.Unauthorized
                )
            }

        }
    }
}
