package com.tallevan.sehatkahani.homehealth.screens.bookings

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Nested callback for reloading bookings.
 */
internal class ReloadBookingsAction(
    private val viewModel: MyBookingsViewModel,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * The order matters: showLoading runs before loadBookings starts.
     */
    override fun invoke() {
        viewModel.showLoading()
        viewModel.loadBookings()
    }
}
