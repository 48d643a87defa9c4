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
import com.tallevan.sehatkahani.homehealth.screens.book.addAppointmentRoute
import com.tallevan.sehatkahani.homehealth.screens.book.bookingScreen
import com.tallevan.sehatkahani.homehealth.screens.book.addInformationScreen
import com.tallevan.sehatkahani.homehealth.screens.book.navigateToAppointment
import com.tallevan.sehatkahani.homehealth.screens.book.navigateToBook
import com.tallevan.sehatkahani.homehealth.screens.bookings.addMyBookingsGraph
import com.tallevan.sehatkahani.homehealth.screens.bookings.navigateToMyBookings
import com.tallevan.sehatkahani.homehealth.screens.history.historyScreen
import com.tallevan.sehatkahani.homehealth.screens.history.navigateToHistory
import com.tallevan.sehatkahani.homehealth.screens.home.addHomeRoute
import com.tallevan.sehatkahani.homehealth.screens.home.navigateToHome
import com.tallevan.sehatkahani.homehealth.screens.paymentSummary.navigateToPaymentSummary
import com.tallevan.sehatkahani.homehealth.screens.paymentSummary.paymentSummaryDestination
import com.tallevan.sehatkahani.homehealth.screens.plans.navigateToPlans
import com.tallevan.sehatkahani.homehealth.screens.plans.registerPlansRoute
import com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar.navigateToShiftCalendar
import com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar.registerShiftCalendarRoute
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addDoctorAppointmentsScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addMedicationsScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.shiftSummaryScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addSummaryScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.addVitalsScreen
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.navigateToDoctorAppointments
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.navigateToMedications
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.navigateToShiftSummary
import com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.navigateToVitals
import com.tallevan.sehatkahani.utils.AppPreferences

/**
 * onUnauthorized is passed unchanged to every screen. navController defaults to a remembered
 * controller but can be supplied by the caller.
 */
@Composable
fun AppNav(
    onUnauthorized: () -> Unit,
    onFinish: () -> Unit,
    onNavigateToAppointmentsScreen:()-> Unit,
    navController: NavHostController = rememberNavController(),
) {
    // Each transition lambda reads the language when it runs, so switching language changes the
    // slide direction on the next navigation without rebuilding the graph. Only the exact value
    // "Urdu" flips the direction; any other value slides as left-to-right. The offset is the full
    // content width, so at 1080 px wide an Urdu push starts the new screen at -1080. The enter and
    // exit offsets must mirror each other, and the pop pair must mirror the push pair, or the two
    // screens slide the same way and overlap.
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
        // Checkout and date selection both open plans, with either a filter or a start and end
        // date. onBackToHome clears the stack into the booking flow.
        addHomeRoute(
            navGraphBuilder = this,
            onUnauthorized = onUnauthorized,
            finishActivity = onFinish,
            onNavigateToPlans = {
                navController.navigateToPlans()
            },
            onOpenCheckout = { filter ->
                navController.navigateToPlans(filter = filter)
            },
            onNavigateToBook = {
                navController.navigateToBook()
            },
            onNavigateToPlansWithSelection = {startDate,endDate ->
                navController.navigateToPlans(startDate,endDate)
            },
            onNavigateToHistory = {
                navController.navigateToHistory()
            },
            onViewShifts = {
                navController.navigateToMyBookings(it)
            },
            onBackToHome = {
                navController.navigateToBook(clearStack = true)
            },
            onNavigateToPaymentSummary = { amount, bookingType,bookingId ->
                navController.navigateToPaymentSummary(amount,bookingType,bookingId)
            }
        )
        // Back uses navigateUp, so it returns to whichever screen opened plans.
        registerPlansRoute(
            navGraphBuilder = this,
            onUnauthorized = onUnauthorized,
            onBack = { navController.navigateUp() },
            onNavigateToBook = {startDate ->
                navController.navigateToBook(startDate)
            }
        )

        historyScreen(
            navGraphBuilder = this, 
            onUnauthorized = onUnauthorized,
            onBack = { navController.navigateUp() },
            onBackToHome = {
                navController.navigateToBook(clearStack = true)
            },
            onViewShifts = {
                navController.navigateToMyBookings(it)
            },
            onNavigateToPaymentSummary = { amount, bookingType, bookingId -> 
                navController.navigateToPaymentSummary(amount, bookingType, bookingId)
            },
            onNavigateToPlans = { 
                navController.navigateToPlans()
            }
        )

        // Contact us leaves this graph through the host callback. Back pops only one entry.
        addMyBookingsGraph(
            navGraphBuilder = this,
            onUnauthorized = onUnauthorized,
            finishActivity = { navController.navigateUp() },
            onNavigateToShiftCalendar = { appointment ->
                navigateToShiftCalendar(navController, appointment)
            },
            onNavigateToShiftSummary = { shiftId, bookingId ->
                navigateToShiftSummary(navController, shiftId, bookingId)
            },
            onNavigateToContactUs = onNavigateToAppointmentsScreen
        )

        registerShiftCalendarRoute(
            navGraphBuilder = this,
            onUnauthorized = onUnauthorized,
            finishActivity = { navController.navigateUp() }
        )

        // Summary, vitals, medications and doctor appointments are registered inside this nested
        // builder, so they live in one sub-graph.
        shiftSummaryScreen(
            navGraphBuilder = this
        ) {
            addSummaryScreen(
                this,
                navController,
                onUnauthorized,
                finishActivity = { navController.navigateUp() },
                onVitalsClick = { navigateToVitals(navController) },
                onMedicationClick = { navigateToMedications(navController) },
                onDoctorAppointmentsClick = { navigateToDoctorAppointments(navController) }
            )


            addVitalsScreen(
                this,
                navController,
                onUnauthorized,
                finishActivity = { navController.navigateUp() }
            )

            addMedicationsScreen(
                this,
                navController,
                onUnauthorized,
                finishActivity = { navController.navigateUp() }
            )

            addDoctorAppointmentsScreen(
                this,
                navController,
                onUnauthorized,
                finishActivity = { navController.navigateUp() }
            )
        }

        // The information and appointment screens share this nested booking graph. The information
        // screen moves forward to the appointment type.
        bookingScreen(
            navGraphBuilder = this
        ) {
            addInformationScreen(
                this,
                navController,
                onUnauthorized,
                finishActivity = { navController.navigateUp() },
                onNavigateToBookAppointmentType = {
                    navController.navigateToAppointment()
                }, onBackToHome = {
                    navigateToHome(
                        navController,
                        navOptions = navOptions {
                            // popUpTo is not inclusive, so the existing "home" entry stays and
                            // everything above it is removed. launchSingleTop stops a second
                            // "home" copy from being pushed on top, so the booking flow is cleared
                            // rather than stacked under home.
                            popUpTo("home")
                            launchSingleTop = true
                        })
                }
            )

            addAppointmentRoute(
                this,
                navController,
                onUnauthorized,
                finishActivity = { navController.navigateUp() },
                onBackToHome = {
                    navigateToHome(
                        navController,
                        navOptions = navOptions {
                            // Same back stack handling as the information screen's return to home.
                            popUpTo("home")
                            launchSingleTop = true
                        })
                }
            )
        }
        // Both home and history open payment summary, so navigateUp returns to whichever of them
        // opened it.
        paymentSummaryDestination(
            finishActivity = { navController.navigateUp() }
        )
    }
}
