/*
 * Builds and registers the route to the payment summary screen. The booking id travels as a path
 * segment, and price and discount travel as query parameters. navigateToPaymentSummary writes that
 * route, and paymentSummaryDestination parses it and passes the values to SummaryScreen. For
 * example, price 1500.0, discount 10 and booking id "abc" give
 * "paymentsummary/abc?price=1500.0&discount=10".
 */
package com.tallevan.sehatkahani.homehealth.screens.paymentSummary

import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

/**
 * Navigate to the PaymentSummaryScreen from any point in the app.
 * Optionally pass a [NavOptions] to set the navigation behavior.
 */
fun NavController.navigateToPaymentSummary(
    price: Double, discount: Int, bookingId: String, navOptions: NavOptions? = null
) {
    // The order and names of the parameters here must match the route pattern declared in
    // paymentSummaryDestination, or the destination will not match.
    navigate("paymentsummary/${bookingId}?price=${price}&discount=${discount}", navOptions)
}

fun NavGraphBuilder.paymentSummaryDestination(onBackPressed: () -> Unit, modifier: Modifier = Modifier) {
    // Price is declared as a float argument, so the Double text is parsed as a Float and then
    // widened back to Double when read.
    composable(
        route = "paymentsummary/{bookingId}?price={price}&discount={discount}",
        arguments = listOf(
            navArgument("bookingId") { type = NavType.StringType; nullable = false },
            navArgument("price") { type = NavType.FloatType },
            navArgument("discount") { type = NavType.IntType }
        )
    ) { val price =
        it.arguments?.getFloat("price")?.toDouble() ?: 0.0
        // If arguments are missing, the screen falls back to zero values and an empty booking id
        // instead of failing.
        val discount = it.arguments?.getInt("discount") ?: 0
        val bookingId = it.arguments?.getString("bookingId") ?: ""
        SummaryScreen(price, discount, bookingId, onBackPressed, modifier)
    }
}
