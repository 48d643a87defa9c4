/*
 * Forwards a selected index together with the model's plan type, read at call time.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import com.tallevan.sehatkahani.homehealth.data.models.PlanType

internal fun itemSelectedHandler(
    onSelect: (Int, PlanType?) -> Unit,
    model: HomeViewModel,
): (Int) -> Unit = { index ->
    onSelect(index, model.selectedPlanType())
}
