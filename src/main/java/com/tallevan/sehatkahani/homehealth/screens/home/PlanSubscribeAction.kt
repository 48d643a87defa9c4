package com.tallevan.sehatkahani.homehealth.screens.home

/**
 * Subscribes to the booked plan using its price, discount and id. The booking must have a plan.
 */
internal fun planSubscribeAction(
    onSubscribe: (Double, Int, String) -> Unit,
    state: HomeState,
): () -> Unit = {
    onSubscribe(
        (state as HomeState.Success).bookedPlan.plan!!.price.toDouble(),
        state.bookedPlan.plan!!.discount,
        state.bookedPlan.id,
    )
}
