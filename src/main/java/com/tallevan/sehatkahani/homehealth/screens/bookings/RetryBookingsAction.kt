package com.tallevan.sehatkahani.homehealth.screens.bookings

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Nested retry callback for [networkError] in [TabContentSwitcher].
 */
internal class RetryBookingsAction(
    private val viewModel: MyBookingsViewModel,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * These are the same two steps as ReloadBookingsAction: show loading, then reload.
     */
    override fun invoke() {
        viewModel.showLoading()
        viewModel.loadBookings()
    }
}
