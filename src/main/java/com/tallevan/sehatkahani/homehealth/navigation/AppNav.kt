/*
 * Builds the app's single Compose navigation host, starting at "home", and wires each screen's
 * callbacks to navigation helpers on one shared NavHostController. Screens register through
 * extension builders, and two of them, the shift summary route and the information route, group
 * several screens inside nested builders. Every forward or back move slides horizontally, and the
 * direction is mirrored when the stored language is "Urdu". The caller supplies the exits that
 * leave this graph: unauthorized handling, finishing, and the appointments screen.
 */
package com.tallevan.sehatkahani.homehealth.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navOptions
import com.tallevan.sehatkahani.homehealth.screens.book.addInformationRoute
import com.tallevan.sehatkahani.homehealth.screens.book.appointmentScreen
import com.tallevan.sehatkahani.homehealth.screens.book.informationScreen
import com.tallevan.sehatkahani.homehealth.screens.book.navigateToAppointment
import com.tallevan.sehatkahani.homehealth.screens.book.navigateToBook
import com.tallevan.sehatkahani.homehealth.screens.bookings.addMyBookingsGraph
import com.tallevan.sehatkahani.homehealth.screens.bookings.navigateToMyBookings
import com.tallevan.sehatkahani.homehealth.screens.history.historyScreen
import com.tallevan.sehatkahani.homehealth.screens.history.navigateToHistory
import com.tallevan.sehatkahani.homehealth.screens.home.homeScreen
import com.tallevan.sehatkahani.homehealth.screens.home.navigateToHome
import com.tallevan.sehatkahani.homehealth.screens.paymentSummary.navigateToPaymentSummary
import com.tallevan.sehatkahani.homehealth.screens.paymentSummary.paymentSummaryDestination
import com.tallevan.sehatkahani.homehealth.screens.plans.navigateToPlans
import com.tallevan.sehatkahani.homehealth.screens.plans.plansScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar.navigateToShiftCalendar
import com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar.shiftsCalendarScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addDoctorAppointmentsScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addMedicationsScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addShiftSummaryRoute
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addSummaryScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addVitalsScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.navigateToDoctorAppointments
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.navigateToMedications
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.navigateToShiftSummary
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.navigateToVitals
import com.tallevan.sehatkahani.utils.AppPreferences

/**
 * The default rememberNavController keeps one controller across recompositions, and a caller may
 * inject its own. onFinish is used only by home's back press, and onNavigateToAppointmentsScreen
 * is handed to the my bookings graph without going through navController.
 */
@Composable
fun AppNav(
    onUnauthorized: () -> Unit,
    onFinish: () -> Unit,
    onNavigateToAppointmentsScreen:()-> Unit,
    navController: NavHostController = rememberNavController(),
) {
    // Each offset lambda receives the full width as it and reads the language every time it runs,
    // so a language change affects the next transition. For example, with a width of 1080 in a
    // non-Urdu language, a pushed screen enters from x=1080 and the old one leaves to -1080. In
    // Urdu the signs swap, and the pop pair reverses whichever push direction applies.
    NavHost(
        navController = navController,
        startDestination = "home",
    
        // Forward navigation (Push Screen) - Normal flow
        enterTransition = {
            slideInHorizontally(initialOffsetX = {
                if (AppPreferences.getLanguage() == "Urdu") -it else it
            }) + fadeIn()
        },
        exitTransition = {
            slideOutHorizontally(targetOffsetX = {
                if (AppPreferences.getLanguage() == "Urdu") it else -it
            }) + fadeOut()
        },
    
        // Back navigation (Pop Screen) - Reverse flow 
        popEnterTransition = {
            slideInHorizontally(initialOffsetX = {
                if (AppPreferences.getLanguage() == "Urdu") it else -it
            }) + fadeIn()
        },
        popExitTransition = {
            slideOutHorizontally(targetOffsetX = {
                if (AppPreferences.getLanguage() == "Urdu") -it else it
            }) + fadeOut()
        }
    ) {
        // Home opens plans, history, my bookings, the booking flow and payment. Its back press
        // finishes the activity.
        homeScreen(
            onUnauthorized = onUnauthorized,
            onBackPressed = onFinish,
            onExplore = {
                navController.navigateToPlans()
            },
            onSeeAll = {
                navController.navigateToHistory()
            },
            onBookAppointmentWithCaseManager = {
                navController.navigateToBook()
            },
            onNavigateToPlansScreen = { tabIndex, bookedPlan ->
                navController.navigateToPlans(tabIndex, bookedPlan?.status)
            },
            onNavigateToHistoryScreen = {
                navController.navigateToHistory()
            },
            onNavigateToMyBookingsScreen = {
                navController.navigateToMyBookings(it.id)
            },
            onNavigateToBookingsDetailsScreen = {
                navController.navigateToBook(viewDetails = true)
            },
            onNavigateToPaymentScreen = { bookedPlan, plan, _ ->
                navController.navigateToPaymentSummary(plan.price.toDouble(), plan.discount, bookedPlan.id)
            }
        )
        // Plans is opened either with no arguments or, from home, with a tab index and the booked
        // plan's status, which may be null. onBook starts the booking flow for the chosen planId.
        plansScreen(
            onUnauthorized = onUnauthorized,
            onBackPressed = { navController.navigateUp() },
            onBook = { planId ->
                navController.navigateToBook(planId)
            }
        )

        // History exposes the same exits as home, but its payment callback already supplies
        // amount, discount and booking id. Home builds those from plan.price converted to Double,
        // plan.discount and bookedPlan.id.
        historyScreen(
            onUnauthorized = onUnauthorized,
            onBackPressed = { navController.navigateUp() },
            onNavigateToBookingsDetailsScreen = {
                navController.navigateToBook(viewDetails = true)
            },
            onNavigateToMyBookingsScreen = {
                navController.navigateToMyBookings(it)
            },
            onNavigateToPaymentScreen = { amount, discount, bookingId ->
                navController.navigateToPaymentSummary(amount, discount, bookingId)
            },
            onExplore = {
                navController.navigateToPlans()
            }
        )

        // Calendar navigation carries only the booking id, while shift summary needs both the
        // shift id and the booking id.
        addMyBookingsGraph(
            onUnauthorized = onUnauthorized,
            onBackPressed = { navController.navigateUp() },
            onNavigateToCalendarScreen = { bookingId ->
                navController.navigateToShiftCalendar(bookingId)
            },
            onNavigateToShiftSummaryScreen = { shiftId, bookingId ->
                navController.navigateToShiftSummary(shiftId, bookingId)
            },
            onNavigateToAppointmentsScreen = onNavigateToAppointmentsScreen
        )

        // The calendar screen only leaves by navigating up.
        shiftsCalendarScreen(
            onUnauthorized = onUnauthorized,
            onBackPressed = { navController.navigateUp() }
        )

        // The summary and its three detail screens share this nested route, and each also receives
        // navController itself. The navigate calls to the detail screens pass no arguments.
        addShiftSummaryRoute {
            // The summary is the hub that branches to vitals, medications and doctor appointments,
            // and each of those returns to it with navigateUp.
            addSummaryScreen(
                navController,
                onUnauthorized,
                onBackPressed = { navController.navigateUp() },
                onNavigateToVitalsScreen = { navController.navigateToVitals() },
                onNavigateToMedicationsScreen = { navController.navigateToMedications() },
                onNavigateToDoctorAppointmentsScreen = { navController.navigateToDoctorAppointments() }
            )


            addVitalsScreen(
                navController,
                onUnauthorized,
                onBackPressed = { navController.navigateUp() }
            )

            addMedicationsScreen(
                navController,
                onUnauthorized,
                onBackPressed = { navController.navigateUp() }
            )

            addDoctorAppointmentsScreen(
                navController,
                onUnauthorized,
                onBackPressed = { navController.navigateUp() }
            )
        }

        // The information and appointment screens share this nested booking graph. The information
        // screen moves forward to the appointment screen.
        addInformationRoute {
            // The information screen moves forward to the appointment screen or jumps back home.
            // navigateUp only steps back one entry, so it may stay inside the booking route.
            informationScreen(
                navController,
                onUnauthorized,
                onBackPressed = { navController.navigateUp() },
                onNavigateToAppointmentTimeScreen = {
                    navController.navigateToAppointment()
                }, onNavigateToHomeScreen = {
                    navController.navigateToHome(
                        navOptions = navOptions {
                            // popUpTo("home") is not inclusive, so it removes every entry above
                            // home, and launchSingleTop reuses that home entry instead of pushing
                            // a second one. For example, home → plans → information followed by
                            // this call leaves a back stack of just home.
                            popUpTo("home")
                            launchSingleTop = true
                        })
                }
            )

            // The appointment screen uses the same home exit as the information screen, so a
            // finished booking returns to a single home entry without the booking screens behind
            // it.
            appointmentScreen(
                navController,
                onUnauthorized,
                onBackPressed = { navController.navigateUp() },
                onNavigateToHomeScreen = {
                    navController.navigateToHome(
                        navOptions = navOptions {
                            popUpTo("home")
                            launchSingleTop = true
                        })
                }
            )
        }
        // The payment summary is reached from home or history with amount, discount and booking
        // id, and it gets only a back handler, with no onUnauthorized callback.
        paymentSummaryDestination(
            onBackPressed = { navController.navigateUp() }
        )
    }
}
