package com.tallevan.sehatkahani.homehealth.screens.bookings

/**
 * Nested retry callback for [NetworkError] in [TabContentSwitcher].
 */
internal class RetryBookingsAction(
    private val viewModel: MyBookingsViewModel,
) : () -> Unit {
    /**
     * These are the same two steps as ReloadBookingsAction: show loading, then reload.
     */
    override fun invoke() {
        viewModel.showLoading()
        viewModel.loadBookings()
    }
}
