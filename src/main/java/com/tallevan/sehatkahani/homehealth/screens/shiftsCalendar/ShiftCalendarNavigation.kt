/*
 * Pairs the shiftCalendar/{bookingId} route with its navigate helper. The screen receives only
 * callbacks, and ShiftCalendarArgs reads bookingId back from the SavedStateHandle.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavController.navigateToShiftCalendar(bookingId: String) {
    navigate("shiftCalendar/${bookingId}")
}

fun NavGraphBuilder.shiftsCalendarScreen(onUnauthorized: () -> Unit, onBackPressed: () -> Unit) {
    composable(
        route = "shiftCalendar/{bookingId}",
        arguments = listOf(
            navArgument("bookingId") {
                type = NavType.StringType
                // A non-nullable path argument means the route cannot match without an id.
                nullable = false
            },
        ),
    ) {
        ShiftCalendarScreen(onUnauthorized, onBackPressed)
    }
}
