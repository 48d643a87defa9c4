/*
 * Loads the plan groups as soon as the view model is created and publishes them through a
 * StateFlow of PlansState. resetToLoading followed by loadPlans gives the screen a retry path.
 */
package com.tallevan.sehatkahani.homehealth.screens.plans

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.raise.fold
import com.tallevan.sehatkahani.homehealth.data.ApiError
import com.tallevan.sehatkahani.homehealth.data.repositories.PlansRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PlansViewModel(
    savedStateHandle: SavedStateHandle,
    private val plansRepository: PlansRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<PlansState>(PlansState.Loading)
    val uiState: StateFlow<PlansState> = _uiState.asStateFlow()

    val navArgs = PlansNavArgs(savedStateHandle)

    init {
        loadPlans()
    }

    fun loadPlans() {
        viewModelScope.launch(Dispatchers.IO) {
            // Arrow's fold runs the repository call, on the IO dispatcher, in a Raise scope. A
            // raised ApiError goes to the second lambda and becomes Error, flagged only for
            // Unauthorized. A normal return goes to the third lambda and becomes Success.
            _uiState.value = fold(
                { plansRepository.findAllGroupedByType(this) },
                { apiError: ApiError -> PlansState.Error(unauthorized = apiError is ApiError.Unauthorized) },
                { plans -> PlansState.Success(plans = plans) },
            )
        }
    }

    fun resetToLoading() {
        _uiState.value = PlansState.Loading
    }
}
