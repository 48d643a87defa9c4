/*
 * Calls action with the model's selected plan type, read when invoked.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import com.tallevan.sehatkahani.homehealth.data.models.PlanType

internal fun modelActionHandler(
    action: (PlanType?) -> Unit,
    model: HomeViewModel,
): () -> Unit = {
    action(model.selectedPlanType())
}
