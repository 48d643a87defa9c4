/*
 * Exposes the home screen's state as a flow that starts at Loading and is filled by fetching the
 * current booking on an IO coroutine. The fetch runs once on creation and again on each
 * loadCurrentBooking call. Repository failures arrive as a raised ApiError and become either
 * NotFound or Error, with an unauthorized flag. Successful results become Success holding the
 * booked plan. The query methods read the current state and return null unless it is Success.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.raise.fold
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.models.PlanType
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
      // Resetting to Loading first means a repeated call shows loading again before the new result
      // arrives.
      mutableState.value = HomeState.Loading

      // The repository gets the Raise scope as this, so it reports failures by raising an ApiError
      // rather than by returning one.
      mutableState.value = fold<ApiError, BookedPlan, HomeState>(
        { bookingRepository.findCurrentBooking(this) },
        { error ->
          // A missing booking is its own state, not an error
          if (error == ApiError.NotFound) HomeState.NotFound
          else HomeState.Error(unAuthorized = error is ApiError.Unauthorized)
        },
        { plan -> HomeState.Success(plan) }
      )
    }
  }

  /**
   * The plan type of the current booking's plan, matched by its key; null outside Success or
   * when the booking has no plan.
   */
  fun selectedPlanType(): PlanType? {
    val planType = (uiState.value as? HomeState.Success)?.bookedPlan?.plan?.planType
    // For example, "Chronic" maps to PlanType.Chronic, while any other string, or null, gives
    // null.
    return listOf(PlanType.PostAcute, PlanType.Chronic, PlanType.Palliative).find { it.name == planType }
  }

  /**
   * Returns the booked plan's raw status string, or null when the state is not Success.
   */
  fun getPlanStatus(): String? {
    return (uiState.value as? HomeState.Success)?.bookedPlan?.status
  }
}
