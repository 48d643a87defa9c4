package com.tallevan.sehatkahani.homehealth.screens.home

import com.tallevan.sehatkahani.homehealth.data.models.PlanDiscountResponse

/**
 * Subscribes to the booked plan using its price, discount and id.
 */
internal fun planSubscribeAction(
    onSubscribe: (Double, PlanDiscountResponse?, String) -> Unit,
    state: HomeState,
): () -> Unit = {
    onSubscribe(
        (state as HomeState.Success).bookedPlan.plan.price.toDouble(),
        (state as HomeState.Success).bookedPlan.plan.discount,
        (state as HomeState.Success).bookedPlan.id,
    )
}
