/*
 * Registers the home destination in a navigation graph and provides the call that navigates to it,
 * both keyed by the same route constant. Every callback passes through unchanged to HomeScreen, so
 * whoever builds the graph decides what each navigation event does.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import com.tallevan.sehatkahani.homehealth.model.BookedPlan
import com.tallevan.sehatkahani.homehealth.model.Plan
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus

fun NavGraphBuilder.homeScreen(
  onUnauthorized: () -> Unit,
  onBackPressed: () -> Unit,
  onExplore: () -> Unit,
  onSeeAll: (BookedPlan?) -> Unit,
  onBookAppointmentWithCaseManager: () -> Unit,
  onNavigateToPlansScreen: (Int, BookedPlan?) -> Unit,
  onNavigateToHistoryScreen: () -> Unit,
  onNavigateToMyBookingsScreen: (BookedPlan) -> Unit,
  onNavigateToBookingsDetailsScreen: () -> Unit,
  onNavigateToPaymentScreen: (BookedPlan, Plan, AppointmentStatus) -> Unit
) {

  composable(HOME_SCREEN_ROUTE) {

    HomeScreen(
      onUnauthorized = onUnauthorized,
      onBackPressed = onBackPressed,
      onExplore = onExplore,
      onSeeAll = onSeeAll,
      onBookAppointmentWithCaseManager = onBookAppointmentWithCaseManager,
      onNavigateToPlansScreen = onNavigateToPlansScreen,
      onNavigateToHistoryScreen = onNavigateToHistoryScreen,
      onNavigateToMyBookingsScreen = onNavigateToMyBookingsScreen,
      onNavigateToBookingsDetailsScreen = onNavigateToBookingsDetailsScreen,
      onNavigateToPaymentScreen = onNavigateToPaymentScreen
    )
  }
}

/**
 * The navOptions argument may be null and is handed straight to NavController.navigate.
 */
fun NavController.navigateToHome(navOptions: NavOptions?) {
  navigate(HOME_SCREEN_ROUTE, navOptions)
}

/**
 * Both the registration and the navigation use this route, so changing it here keeps them matched.
 */
const val HOME_SCREEN_ROUTE = "home"
