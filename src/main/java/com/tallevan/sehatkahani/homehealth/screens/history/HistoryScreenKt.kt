/*
 * Shows a two-tab "my plans" screen: the first tab shows the currently booked plan and the second
 * shows past bookings, both fed by HistoryViewModel. HistoryScreen collects planState and
 * historyState and hands each to its own tab composable, which switches between a spinner, a
 * retryable network error and the content. Retries and refreshes always call the view model's
 * setXLoading before the matching load call. The plan-details sheet and the cancel dialog are
 * state held in HistoryScreen and opened through callbacks from the tabs. On entry the screen
 * loads only the current plan, and only while the shared HomeHealthState.INSTANCE.enabled flag is
 * set; a successful cancellation sets that flag again.
 */
package com.tallevan.sehatkahani.homehealth.screens.history

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.HomeHealthState
import com.tallevan.sehatkahani.homehealth.model.Plan
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.common.HomeHealthTabs
import com.tallevan.sehatkahani.homehealth.screens.common.HomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.NormalButton
import com.tallevan.sehatkahani.homehealth.screens.common.PaymentPendingPlanCardActions
import com.tallevan.sehatkahani.homehealth.screens.common.ScheduledPlanCardActions
import com.tallevan.sehatkahani.homehealth.screens.common.PlanCard
import com.tallevan.sehatkahani.homehealth.screens.common.PlanDetailsBottomSheet
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog.CancelBookingDialog
import com.tallevan.sehatkahani.homehealth.screens.home.ExplorePlans
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.utils.DateTimeHelper
import com.sehatkahani.app.R
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Fills the space it is given and centres a single "history not found" message; the history tab
 * uses it when a successful load returns no entries.
 */
@Composable
internal fun HistoryEmptyList(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        Text(
            text = stringResource(R.string.history_not_found),
            modifier = Modifier.align(Alignment.Center),
            color = ThemeColors.color19,
            style = MaterialTheme.typography.bodyLarge.copy(fontSize = 20.sp),
        )
    }
}

/**
 * Maps a PlanState to one of four views: spinner, network error with retry, the booked plan, or
 * the ExplorePlans prompt for any state that is not loading, error or success.
 */
@Composable
internal fun CurrentTabContent(
    uiState: PlanState,
    viewModel: HistoryViewModel,
    onCancel: () -> Unit,
    onNavigateToBookingsDetailsScreen: () -> Unit,
    onNavigateToMyBookingsScreen: (String) -> Unit,
    onNavigateToPaymentScreen: (price: Double, discount: Int, bookingId: String) -> Unit,
    onShowPlanDetails: (Plan) -> Unit,
    onExplore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content lambda reads its own state parameter rather than uiState, so that during the
    // transition the outgoing content keeps drawing the state it was created for.
    AnimatedContent(targetState = uiState, label = "Current Tab") { state ->
        when {
            // PlanLoading is compared with ==, whereas the error and success cases are matched by
            // type with is.
            state == PlanState.PlanLoading -> {
                Box(
                    modifier = modifier.fillMaxSize(),
                ) {
                    SkProgress(Modifier.align(Alignment.Center))
                }
            }

            state is PlanState.PlanError -> {
                Box(
                    modifier = modifier.fillMaxSize(),
                ) {
                    NetworkError(
                        {
                            // Uses the same call pair as the first load in HistoryScreen: switch
                            // to the loading state first, then request the current plan again.
                            viewModel.setPlanLoading()
                            viewModel.loadCurrentPlan()
                        },
                        Modifier.align(Alignment.Center)
                    )
                }
            }

            state is PlanState.PlanSuccess -> {
                // display currently booked plan
                val context = LocalContext.current
                // The parsed AppointmentStatus drives the
                // message, the action buttons and the card status.
                val bookingStatus = AppointmentStatus.fromLabel(state.bookedPlan.status)

                // formatted appointment time, only shown while the booking is pending
                val appointment = remember {
                    // The value sits inside remember with no keys, so it is computed once while
                    // this branch stays composed and is not recomputed if the booking's time
                    // changes in the meantime. It is null for any status other than Pending and
                    // whenever appointmentTime is null.
                    if (bookingStatus is AppointmentStatus.Pending) {
                        val time = state.bookedPlan.appointmentTime?.let { DateTimeHelper.parseIsoMillis(it) }
                        time?.let { DateTimeHelper.formatDate(it, "dd MMM yyyy | hh:mm a") }
                    } else null
                }

                Column(
                    modifier = modifier,
                ) {
                    // Only Pending and PaymentPending have their own message; every other status,
                    // whatever its label, gets the active-booking message.
                    val message = when (bookingStatus) {
                        AppointmentStatus.Pending -> stringResource(R.string.booking_pending_message)
                        AppointmentStatus.PaymentPending -> stringResource(R.string.booking_payment_pending_message)
                        else -> stringResource(R.string.booking_active_message)
                    }
                    Text(
                        text = message,
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                        color = ThemeColors.color19,
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium),
                    )

                    // A booking without a plan still gets a card, built from a placeholder Plan
                    // whose name is the "to be decided" string. A Pending booking gets cancel and
                    // details actions; every other status, PaymentPending included, gets only a
                    // Details button that opens the booking details screen. No payment action is
                    // offered because there is no plan price to pass on.
                    if (state.bookedPlan.plan == null) {
                        val plan = Plan(
                            "",
                            stringResource(R.string.to_be_decided),
                            "",
                            0,
                            "X Month",
                            "None",
                            "0",
                            true,
                            0,
                            "",
                            "",
                        )
                        // The status is parsed again from the same label here, so it matches
                        // bookingStatus.
                        PlanCard(
                            plan = plan,
                            actions = {
                                if (bookingStatus == AppointmentStatus.Pending) {
                                    ScheduledPlanCardActions(onCancel, onNavigateToBookingsDetailsScreen)
                                } else {
                                    NormalButton(
                                        stringResource(R.string.label_details),
                                        onNavigateToBookingsDetailsScreen,
                                        containerColor = ThemeColors.color01
                                    )
                                }
                            },
                            status = AppointmentStatus.fromLabel(state.bookedPlan.status),
                            scheduledTime = appointment,
                            modifier = Modifier.padding(16.dp),
                        )
                    } else {
                        // With a real plan, tapping the card hands that plan up to HistoryScreen,
                        // which opens the details bottom sheet.
                        PlanCard(
                            plan = state.bookedPlan.plan,
                            onClick = { onShowPlanDetails(state.bookedPlan.plan) },
                            actions = {
                                when (bookingStatus) {
                                    AppointmentStatus.Pending ->
                                        ScheduledPlanCardActions(onCancel, onNavigateToBookingsDetailsScreen)

                                    AppointmentStatus.PaymentPending ->
                                        PaymentPendingPlanCardActions(
                                            onNavigateToBookingsDetailsScreen,
                                            {
                                                // Passes the plan price converted to Double, the
                                                // plan's discount and the booking id, in the order
                                                // that onNavigateToPaymentScreen declares them.
                                                onNavigateToPaymentScreen(
                                                    state.bookedPlan.plan.price.toDouble(),
                                                    state.bookedPlan.plan.discount,
                                                    state.bookedPlan.id
                                                )
                                            }
                                        )

                                    else -> NormalButton(
                                        stringResource(R.string.label_details),
                                        {
                                            // Unlike the placeholder card, this Details button
                                            // goes to the my-bookings screen and passes the
                                            // booking id.
                                            onNavigateToMyBookingsScreen(state.bookedPlan.id)
                                        },
                                        containerColor = ThemeColors.color01
                                    )
                                }
                            },
                            status = bookingStatus,
                            scheduledTime = appointment,
                            modifier = Modifier.padding(16.dp),
                        )
                    }
                }
            }

            else -> ExplorePlans(onExplore, modifier.padding(16.dp))
        }
    }
}

/**
 * Screen entry point. By default the view model comes from Hilt, so both tabs and the cancel
 * dialog act on the same HistoryViewModel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToBookingsDetailsScreen: () -> Unit,
    onNavigateToMyBookingsScreen: (String) -> Unit,
    onNavigateToPaymentScreen: (planCost: Double, discount: Int, bookingId: String) -> Unit,
    onExplore: () -> Unit,
    modifier: Modifier = Modifier,
    model: HistoryViewModel = hiltViewModel(),
) {

    // Keyed on Unit, so this runs once each time the screen enters composition. Clearing the flag
    // after the request means that coming back to the screen does not reload unless something sets
    // the flag again, as the successful-cancel path below does.
    LaunchedEffect(Unit) {
        if (HomeHealthState.INSTANCE.enabled) {
            model.setPlanLoading()
            model.loadCurrentPlan()
            HomeHealthState.INSTANCE.enabled = false
        }
    }

    // Both flows are collected in a lifecycle-aware way, so collection pauses while the lifecycle
    // is below STARTED.
    val uiState by model.planState.collectAsStateWithLifecycle()
    val tabState by model.historyState.collectAsStateWithLifecycle()
    // The dialog flag and the selected plan are held here rather than inside a tab, so the
    // callbacks from either tab open the same sheet and the same dialog.
    val showCancelDialog = remember { mutableStateOf(false) }
    var selectedPlan: Plan? by remember { mutableStateOf(null) }
    // Copying the delegated var into a local val allows a smart cast to non-null for the call
    // below.
    val shownPlan = selectedPlan
    if (shownPlan != null) {
        // Dismissing clears selectedPlan, so the sheet leaves composition on the next
        // recomposition.
        PlanDetailsBottomSheet(shownPlan, { selectedPlan = null })
    }
    if (showCancelDialog.value) {
        // The dialog appears only while the current state is PlanSuccess. If the state changes
        // while showCancelDialog is true, nothing is drawn, but the flag stays true until a later
        // dismissal resets it.
        val plan = uiState as? PlanState.PlanSuccess
        plan?.bookedPlan?.id?.let { bookingId ->
            CancelBookingDialog(
                bookingId = bookingId,
                onDismissRequest = { cancelled ->
                    if (cancelled) {
                        // After a confirmed cancellation the current plan is reloaded without
                        // first calling setPlanLoading, and the shared flag is set so that the
                        // next entry to this screen loads again. Dismissing without cancelling
                        // only hides the dialog.
                        model.loadCurrentPlan()
                        HomeHealthState.INSTANCE.enabled = true
                    }
                    showCancelDialog.value = false
                },
                onUnauthorized = onUnauthorized,
            )
        }
    }

    // This is checked during composition, and onUnauthorized is called once each time either state
    // starts reporting an unauthorized error.
    val isUnauthorized = (uiState as? PlanState.PlanError)?.isUnauthorized == true ||
            (tabState as? HistoryState.HistoryError)?.isUnauthorized == true
    // A change back to false also restarts this effect, but it then does nothing.
    LaunchedEffect(isUnauthorized) {
        if (isUnauthorized) {
            onUnauthorized()
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = { HomeHealthTopBar(stringResource(id = R.string.my_plans), onBackPressed) },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
        ) {
            // Page order is fixed: index 0 is the current tab and index 1 is history. The page
            // count comes from this list, which gives two pages.
            val pagerList = listOf(R.string.current, R.string.history)
            val pagerState = rememberPagerState {
                pagerList.size
            }
            // The tab row is given the same pagerState as the pager below it.
            HomeHealthTabs(pagerState = pagerState, tabs = pagerList)
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = pagerState,
            ) { page ->
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Any page other than 0 shows the history tab.
                    when (page) {
                        0 -> CurrentTabContent(
                            uiState = uiState,
                            viewModel = model,
                            onCancel = { showCancelDialog.value = true },
                            onNavigateToBookingsDetailsScreen = onNavigateToBookingsDetailsScreen,
                            onNavigateToMyBookingsScreen = onNavigateToMyBookingsScreen,
                            onNavigateToPaymentScreen = onNavigateToPaymentScreen,
                            onShowPlanDetails = { plan -> selectedPlan = plan },
                            onExplore = onExplore,
                        )

                        else -> HistoryTabContent(
                            uiState = tabState,
                            viewModel = model,
                            onNavigateToMyBookingsScreen = onNavigateToMyBookingsScreen,
                            onShowPlanDetails = { plan -> selectedPlan = plan },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the booking history inside a pull-to-refresh wrapper and uses the same loading, error and
 * success switch as the current tab.
 */
@Composable
internal fun HistoryTabContent(
    modifier: Modifier = Modifier,
    uiState: HistoryState,
    viewModel: HistoryViewModel,
    onNavigateToMyBookingsScreen: (String) -> Unit,
    onShowPlanDetails: (Plan) -> Unit,
) {
    // isRefreshing is fixed at false, so the pull indicator does not stay visible; while a refresh
    // runs, the HistoryLoading spinner shows instead.
    val swipeState = rememberSwipeRefreshState(isRefreshing = false)
    SwipeRefresh(
        state = swipeState,
        onRefresh = {
            viewModel.setHistoryLoading()
            viewModel.loadBookingHistory()
        },
        modifier = modifier,
    ) {
        // The states are checked in order: loading, error, success. Any other HistoryState falls
        // through to the empty else branch and draws nothing.
        AnimatedContent(targetState = uiState, label = "History Tab") { state ->
            when {
                state == HistoryState.HistoryLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        SkProgress(Modifier.align(Alignment.Center))
                    }
                }

                state is HistoryState.HistoryError -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        NetworkError(
                            {
                                viewModel.setHistoryLoading()
                                viewModel.loadBookingHistory()
                            },
                            Modifier.align(Alignment.Center)
                        )
                    }
                }

                state is HistoryState.HistorySuccess -> {
                    when {
                        // A successful load with zero entries shows the not-found message rather
                        // than an empty list.
                        state.history.isEmpty() -> HistoryEmptyList(Modifier)

                        else -> LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp)
                        ) {
                            // Items are keyed by booking id, so ids must be unique within the
                            // list, because LazyColumn rejects duplicate keys. Every item gets the
                            // same null content type.
                            items(
                                state.history.size,
                                key = { index ->
                                    // A unique but constant key for the item at [index]
                                    state.history[index].id
                                },
                                contentType = { index ->
                                    // A content type for the item at [index]
                                    null
                                },
                            ) { index ->
                                val plan = state.history[index]
                                // The status is parsed per row from that entry's own label.
                                val status = AppointmentStatus.fromLabel(plan.status)
                                when {
                                    plan.plan == null -> {
                                        // A history entry with no plan is shown as a "plan
                                        // cancelled" placeholder card with no actions and no click
                                        // handler.
                                        val placeholder = Plan(
                                            "",
                                            stringResource(R.string.plan_cancelled),
                                            "",
                                            0,
                                            "X Month",
                                            "None",
                                            "0",
                                            true,
                                            0,
                                            "",
                                            "",
                                        )
                                        PlanCard(
                                            actions = {},
                                            modifier = Modifier.padding(
                                                top = 16.dp,
                                            ),
                                            plan = placeholder,
                                            status = status,
                                        )
                                    }

                                    else -> PlanCard(
                                        actions = {
                                            NormalButton(
                                                stringResource(R.string.label_details),
                                                {
                                                    // plan here is the history entry, so plan.id is the
                                                    // booking id, not the id of the nested Plan.
                                                    onNavigateToMyBookingsScreen(plan.id)
                                                },
                                                containerColor = ThemeColors.color01
                                            )
                                        },
                                        modifier = Modifier.padding(
                                            top = 16.dp,
                                        ),
                                        onClick = {
                                            onShowPlanDetails(plan.plan)
                                        },
                                        plan = plan.plan,
                                        status = status,
                                    )
                                }
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
