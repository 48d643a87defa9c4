/*
 * Builds a nested navigation graph for one shift, whose route carries a bookingId and a shiftId,
 * and adds four destinations to it: a summary screen plus vitals, medications and doctor
 * appointments screens. Each destination finds the back stack entry of the enclosing graph and
 * asks Hilt for a ShiftSummaryViewModel scoped to it, so all four screens share one view model
 * while the graph stays on the back stack. Callers register the destinations inside the builder
 * given to addShiftSummaryRoute and enter through navigateToShiftSummary.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

/**
 * Entering the route shows "summary" first, and both arguments are non-null strings, so a route
 * missing either segment does not match.
 */
fun NavGraphBuilder.addShiftSummaryRoute(builder: NavGraphBuilder.() -> Unit) {
    navigation(
        startDestination = "summary",
        route = "shiftSummary/{bookingId}/{shiftId}",
        arguments = listOf(
            navArgument("shiftId") { type = NavType.StringType ; nullable = false },
            navArgument("bookingId") { type = NavType.StringType ; nullable = false }
        ),
        builder = builder
    )
}

/**
 * These helpers push routes with no arguments, so the screens read shift data from the shared view
 * model.
 */
fun NavController.navigateToVitals() {
    navigate("vitals")
}

fun NavController.navigateToMedications() {
    navigate("medications")
}

fun NavController.navigateToDoctorAppointments() {
    navigate("doctorAppointments")
}

/**
 * The parameter order differs from the route's order: navigateToShiftSummary("s1", "b9") goes to
 * "shiftSummary/b9/s1".
 */
fun NavController.navigateToShiftSummary(shiftId: String, bookingId: String) {
    navigate("shiftSummary/${bookingId}/${shiftId}")
}

fun NavGraphBuilder.addSummaryScreen(
    navController: NavController,
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToVitalsScreen: () -> Unit,
    onNavigateToMedicationsScreen: () -> Unit,
    onNavigateToDoctorAppointmentsScreen: () -> Unit,
) {
    composable("summary") {
        // Keyed on this entry, so the lookup reruns only for a new entry; getBackStackEntry throws
        // if the shift graph is not on the back stack.
        val parentEntry = remember(it) {
            navController.getBackStackEntry("shiftSummary/{bookingId}/{shiftId}")
        }
        // Scoping to the graph's entry lets the model outlive moves between the summary and its
        // subscreens.
        val model: ShiftSummaryViewModel = hiltViewModel(parentEntry)

        ShiftSummary(
            onBackPressed,
            onUnauthorized,
            onNavigateToVitalsScreen = onNavigateToVitalsScreen,
            onNavigateToMedicationsScreen = onNavigateToMedicationsScreen,
            onNavigateToDoctorAppointmentsScreen = onNavigateToDoctorAppointmentsScreen,
            viewModel = model
        )
    }
}

fun NavGraphBuilder.addVitalsScreen(
    navController: NavController,
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
) {
    composable("vitals") {
        // The same lookup as the summary screen, so vitals reuses its model rather than creating
        // one.
        val parentEntry = remember(it) {
            navController.getBackStackEntry("shiftSummary/{bookingId}/{shiftId}")
        }
        val model: ShiftSummaryViewModel = hiltViewModel(parentEntry)

        VitalsScreen(
            onBackPressed,
            onUnauthorized,
            viewModel = model
        )
    }
}

fun NavGraphBuilder.addMedicationsScreen(
    navController: NavController,
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
) {
    composable("medications") {
        val parentEntry = remember(it) {
            navController.getBackStackEntry("shiftSummary/{bookingId}/{shiftId}")
        }
        val model: ShiftSummaryViewModel = hiltViewModel(parentEntry)

        MedicationsScreen(
            onBackPressed,
            onUnauthorized,
            model = model
        )
    }
}

fun NavGraphBuilder.addDoctorAppointmentsScreen(
    navController: NavController,
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
) {
    composable("doctorAppointments") {
        val parentEntry = remember(it) {
            navController.getBackStackEntry("shiftSummary/{bookingId}/{shiftId}")
        }
        val model: ShiftSummaryViewModel = hiltViewModel(parentEntry)

        DoctorAppointmentsScreen(
            onBackPressed,
            onUnauthorized,
            model = model
        )
    }
}
