/*
 * Registers the bookings destination with a required string bookingId path argument and offers a
 * helper that navigates to it. Both the route template and the helper build on MY_BOOKINGS_ROUTE,
 * so they must stay in step.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

internal const val MY_BOOKINGS_ROUTE = "mybookings"

fun NavGraphBuilder.addMyBookingsGraph(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToCalendarScreen: (String) -> Unit,
    onNavigateToShiftSummaryScreen: (String, String) -> Unit,
    onNavigateToAppointmentsScreen: () -> Unit
) {
    composable(
        "$MY_BOOKINGS_ROUTE/{bookingId}",
        listOf(navArgument("bookingId") {
            type = NavType.StringType
            // Non-null means the route only matches when a bookingId segment is present.
            nullable = false
        })
    ) {
        MyBookingsScreen(
            onUnauthorized = onUnauthorized,
            onBackPressed = onBackPressed,
            onNavigateToCalendarScreen = onNavigateToCalendarScreen,
            onNavigateToShiftSummaryScreen = onNavigateToShiftSummaryScreen,
            onNavigateToAppointmentsScreen = onNavigateToAppointmentsScreen
        )
    }
}

/**
 * bookingId is inserted without encoding; for example, "42" navigates to mybookings/42.
 */
fun NavController.navigateToMyBookings(bookingId: String, navOptions: NavOptions? = null) =
    this.navigate("$MY_BOOKINGS_ROUTE/$bookingId", navOptions)
