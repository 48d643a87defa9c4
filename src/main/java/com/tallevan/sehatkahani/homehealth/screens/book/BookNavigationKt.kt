/*
 * Registers a nested book graph whose route carries an optional planId and a viewDetails flag, and
 * places the information and appointment screens inside it. Both screens look up the graph's own
 * back stack entry and get BookAppointmentViewModel from it, so they share one instance whose
 * SavedStateHandle holds the graph arguments. The graph must be entered through navigateToBook
 * before either screen is shown, because getBackStackEntry needs the graph entry on the back
 * stack.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

fun NavGraphBuilder.addInformationRoute(builder: NavGraphBuilder.() -> Unit) {
    navigation(
        route = "book?planId={planId}&viewDetails={viewDetails}",
        startDestination = "information",
        arguments = listOf(
            navArgument("planId") {
                type = NavType.StringType
                nullable = true
            },
            navArgument("viewDetails") {
                type = NavType.BoolType
                // The default lets the graph open without viewDetails; BookNavArgs applies the
                // same false fallback.
                defaultValue = false
            },
        ),
        builder = builder,
    )
}

fun NavGraphBuilder.informationScreen(
    navController: NavController,
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToAppointmentTimeScreen: () -> Unit,
    onNavigateToHomeScreen: () -> Unit,
) {
    composable("information") { backStackEntry ->
        // The view model is scoped to the book graph's entry so that all screens of the flow share it
        val rootEntry = remember(backStackEntry) {
            // This string must match the graph route exactly, or getBackStackEntry throws because
            // no entry carries that route.
            navController.getBackStackEntry("book?planId={planId}&viewDetails={viewDetails}")
        }
        val viewModel: BookAppointmentViewModel = hiltViewModel(rootEntry)
        bookInformationScreen(
            onUnauthorized = onUnauthorized,
            onBackPressed = onBackPressed,
            onNavigateToHomeScreen = onNavigateToHomeScreen,
            onContinue = onNavigateToAppointmentTimeScreen,
            viewModel = viewModel,
        )
    }
}

fun NavGraphBuilder.appointmentScreen(
    navController: NavController,
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToHomeScreen: () -> Unit,
) {
    composable("appointment") {
        // The view model is scoped to the book graph's entry so that all screens of the flow share it
        val rootEntry = remember(it) {
            // Same lookup as the information screen, so this screen reuses the view model that
            // screen filled in.
            navController.getBackStackEntry("book?planId={planId}&viewDetails={viewDetails}")
        }
        val viewModel: BookAppointmentViewModel = hiltViewModel(rootEntry)
        AppointmentScreen(
            onUnauthorized = onUnauthorized,
            onBackPressed = onBackPressed,
            onNavigateToHome = onNavigateToHomeScreen,
            model = viewModel,
        )
    }
}

fun NavController.navigateToBook(planId: String? = null, viewDetails: Boolean = false) {
    // A null planId is written into the route as text, so both query parameters are always
    // present.
    navigate("book?planId=${planId}&viewDetails=$viewDetails")
}

fun NavController.navigateToAppointment(navOptions: NavOptions? = null) {
    navigate("appointment", navOptions)
}
