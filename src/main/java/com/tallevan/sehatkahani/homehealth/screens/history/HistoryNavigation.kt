/*
 * Wires the my-plans screen into the navigation graph. historyScreen registers a composable under
 * HISTORY_ROUTE, and navigateToHistory navigates to that same route. The route carries no
 * arguments, so everything the screen does beyond itself goes out through its callbacks.
 */
package com.tallevan.sehatkahani.homehealth.screens.history

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

/**
 * Registers the my-plans destination and passes every callback unchanged to HistoryScreen.
 */
fun NavGraphBuilder.historyScreen(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToBookingsDetailsScreen: () -> Unit,
    onNavigateToMyBookingsScreen: (String) -> Unit,
    onNavigateToPaymentScreen: (planCost: Double, discount: Int, bookingId: String) -> Unit,
    onExplore: () -> Unit,
) {
    // The screen is built only when the back stack reaches this route.
    composable(HISTORY_ROUTE) {
        HistoryScreen(
            onUnauthorized = onUnauthorized,
            onBackPressed = onBackPressed,
            onNavigateToBookingsDetailsScreen = onNavigateToBookingsDetailsScreen,
            onNavigateToMyBookingsScreen = onNavigateToMyBookingsScreen,
            onNavigateToPaymentScreen = onNavigateToPaymentScreen,
            onExplore = onExplore,
        )
    }
}

/**
 * navOptions defaults to null, which navigates with no special options.
 */
fun NavController.navigateToHistory(navOptions: NavOptions? = null) {
    navigate(HISTORY_ROUTE, navOptions)
}

/**
 * Both the registration and the navigate call read this one constant, so they always agree on the
 * route.
 */
internal const val HISTORY_ROUTE = "history"
