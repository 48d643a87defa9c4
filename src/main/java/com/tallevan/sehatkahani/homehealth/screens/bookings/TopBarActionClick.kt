package com.tallevan.sehatkahani.homehealth.screens.bookings

/**
 * Nested click handler for the top-bar calendar action.
 */
internal class TopBarActionClick(
    private val onAction: (String) -> Unit,
    private val viewModel: MyBookingsViewModel,
) : () -> Unit {
    /**
     * The booking id is read when the action is clicked, not when the handler was built.
     */
    override fun invoke() = onAction(viewModel.bookingArgs.bookingId)
}
