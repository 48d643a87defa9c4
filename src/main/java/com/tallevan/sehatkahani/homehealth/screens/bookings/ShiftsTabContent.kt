package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Content of [MyBookingsScreen]: the booking state, animated from one state to the next.
 */
internal fun ShiftsTabContent(
    bookingsState: State<BookingsState>,
    viewModel: MyBookingsViewModel,
    onShiftAction: (String, String) -> Unit,
    onNavigateToAppointmentsScreen: () -> Unit,
    onUnauthorized: () -> Unit,
): @Composable () -> Unit = {
    // The current state is read here and animated under the label "Shifts".
    AnimatedContent(
        targetState = bookingsState.value,
        label = "Shifts",
        content = TabContentSwitcher(viewModel, onShiftAction, onNavigateToAppointmentsScreen, onUnauthorized),
    )
}
