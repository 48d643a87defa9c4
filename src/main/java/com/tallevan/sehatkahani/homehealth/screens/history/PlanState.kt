package com.tallevan.sehatkahani.homehealth.screens.history

import com.tallevan.sehatkahani.homehealth.model.BookedPlan

/**
 * State of the current-plan tab. PlanNotFound means there is no current booking.
 */
sealed interface PlanState {
    data object PlanLoading : PlanState

    data object PlanNotFound : PlanState

    data class PlanError(val isUnauthorized: Boolean) : PlanState

    data class PlanSuccess(val bookedPlan: BookedPlan) : PlanState
}
