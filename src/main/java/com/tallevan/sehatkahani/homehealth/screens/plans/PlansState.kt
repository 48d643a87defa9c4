package com.tallevan.sehatkahani.homehealth.screens.plans

import com.tallevan.sehatkahani.homehealth.model.Plan
import com.tallevan.sehatkahani.homehealth.model.PlanType

/**
 * Loading is both the initial and the reset state. Error's flag tells the screen whether the
 * failure was Unauthorized.
 */
sealed interface PlansState {
    data object Loading : PlansState
    data class Success(val plans: Map<PlanType, List<Plan>>) : PlansState
    data class Error(val unauthorized: Boolean) : PlansState
}
