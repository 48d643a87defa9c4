/*
 * Builds the content lambda that AnimatedContent calls with each BookingsState, and picks one of
 * three layouts for that state. Error shows a centred network error whose retry shows loading and
 * then reloads, and unauthorized errors are reported through onUnauthorized. Success passes the
 * shifts and appointments to ShiftsAndAppointments, with the view model and the navigation
 * callbacks. Loading shows a centred progress indicator.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress

/**
 * [AnimatedContentScope] renderer that shows the content for the current [BookingsState].
 */
internal fun TabContentSwitcher(
    viewModel: MyBookingsViewModel,
    onShiftAction: (String, String) -> Unit,
    onNavigateToAppointmentsScreen: () -> Unit,
    onUnauthorized: () -> Unit,
): @Composable AnimatedContentScope.(BookingsState) -> Unit = { state ->
    when (state) {
        is BookingsState.Error -> {
            // A full-size box lets the error be aligned to the centre of the screen.
            Box(modifier = Modifier.fillMaxSize()) {
                NetworkError(
                    RetryBookingsAction(viewModel),
                    Modifier.align(Alignment.Center),
                )
            }
            // This runs as an effect after the box has closed. It fires once for each
            // unauthorized error state, not on every recomposition.
            LaunchedEffect(state) {
                if (state.unauthorized) onUnauthorized()
            }
        }

        is BookingsState.Success -> {
            ShiftsAndAppointments(
                state.shifts,
                state.appointments,
                viewModel,
                onShiftAction,
                onNavigateToAppointmentsScreen,
            )
        }

        // Loading is matched by equality here, not with an is type check.
        BookingsState.Loading -> {
            Box(modifier = Modifier.fillMaxSize()) {
                SkProgress(Modifier.align(Alignment.Center))
            }
        }
    }
}
