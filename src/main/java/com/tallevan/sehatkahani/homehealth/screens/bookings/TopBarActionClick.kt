package com.tallevan.sehatkahani.homehealth.screens.bookings

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Nested click handler for the top-bar filter action.
 */
internal class TopBarActionClick(
    private val onAction: Function1<AppointmentsFilter, Unit>,
    private val viewModel: MyBookingsViewModel,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * The filter is read when the action is clicked, not when the handler was built.
     */
    override fun invoke() = onAction(viewModel.savedFilter.value)
}
