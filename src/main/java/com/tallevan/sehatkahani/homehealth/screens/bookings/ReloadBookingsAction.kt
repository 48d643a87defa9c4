/*
 * Zero-argument callback that first shows loading on the view model, then asks it to reload
 * bookings.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

/**
 * Nested callback for reloading bookings.
 */
internal class ReloadBookingsAction(
    private val viewModel: MyBookingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.showLoading()
        viewModel.loadBookings()
    }
}
