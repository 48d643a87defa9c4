package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.raise.fold
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.repositories.BookingRepository
import com.tallevan.sehatkahani.homehealth.model.BookedPlan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(
  private val bookingRepository: BookingRepository
) : ViewModel() {

  private val mutableState = MutableStateFlow<HomeState>(HomeState.Loading)

  val uiState: StateFlow<HomeState> = mutableState.asStateFlow()

  init {
    loadCurrentBooking()
  }

  fun loadCurrentBooking() {
    viewModelScope.launch(Dispatchers.IO) {
      // Reset to Loading first so a reload shows progress rather than the previous Success or
      // Error.
      mutableState.value = HomeState.Loading

      // Any error other than NotFound becomes Error, and only Unauthorized sets the flag.
      mutableState.value = fold<ApiError, BookedPlan?, HomeState>(
        { bookingRepository.findCurrentBooking() },
        { error ->
          // A missing booking is its own state, not an error
          if (error == ApiError.NotFound) HomeState.NoCurrentBooking
          else HomeState.Error(isUnauthorizedError = error is ApiError.Unauthorized)
        },
        { plan -> HomeState.Success(plan) }
      )
    }
  }

  fun getPlanStatus(): String? {
    // Null unless the state is Success, including during loading or a reload.
    return (uiState.value as? HomeState.Success)?.bookedPlan?.status
  }
}
