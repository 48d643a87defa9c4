package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.runtime.MutableState
import com.tallevan.sehatkahani.homehealth.data.models.PlanType

/**
 * Each chosen PlanType is written to selectedPlanType.
 */
internal fun planTypeSelectedHandler(selectedPlanType: MutableState<PlanType?>): (PlanType) -> Unit = {
    selectedPlanType.value = it
}
