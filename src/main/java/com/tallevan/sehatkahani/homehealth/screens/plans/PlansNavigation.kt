/*
 * Registers the plans destination and builds its route string, so the query names tabIndex and
 * bookingStatus must match on both sides. The composable hands PlansScreen only callbacks, and
 * PlansNavArgs reads the arguments from the SavedStateHandle.
 */
package com.tallevan.sehatkahani.homehealth.screens.plans

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

fun NavController.navigateToPlans(tabIndex: Int = 0, bookingStatus: String? = null, navOptions: NavOptions? = null) {
    // A null bookingStatus is written into the string template as the text null.
    this.navigate("plans?tabIndex=$tabIndex&bookingStatus=$bookingStatus", navOptions)
}

fun NavGraphBuilder.plansScreen(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onBook: (planId: String) -> Unit,
) {
    composable(
        route = "plans?tabIndex={tabIndex}&bookingStatus={bookingStatus}",
        arguments = listOf(
            navArgument("tabIndex") {
                type = NavType.IntType
                // A URL without tabIndex gives 0 here, before PlansNavArgs's own -1 fallback is
                // used.
                defaultValue = 0
            },
            navArgument("bookingStatus") {
                type = NavType.StringType
                nullable = true
            },
        ),
    ) {
        PlansScreen(
            onBook = onBook,
            onUnauthorized = onUnauthorized,
            onBackPressed = onBackPressed,
        )
    }
}
