/*
 * Passes the booked plan's id; state must be Success.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

internal fun planDetailsAction(
    onDetails: (String) -> Unit,
    state: HomeState,
): () -> Unit = {
    onDetails((state as HomeState.Success).bookedPlan.id)
}
