package com.tallevan.sehatkahani.homehealth.screens.plans

import com.tallevan.sehatkahani.homehealth.model.Plan

/**
 * Loading is both the initial and the reset state. Success groups the plans by their planType
 * key. Error's flag tells the screen whether the failure was Unauthorized.
 */
sealed interface PlansState {
    data object Loading : PlansState
    data class Success(val plans: Map<String, List<Plan>>) : PlansState
    data class Error(val unauthorized: Boolean) : PlansState
}
