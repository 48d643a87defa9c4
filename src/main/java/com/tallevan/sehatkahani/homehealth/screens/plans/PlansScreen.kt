/*
 * Shows the plans screen. PlansScreen collects PlansViewModel's uiState and lays out a tab row and
 * a horizontal pager over three plan types, passing the same state to TabContent on every page.
 * TabContent picks an error, loading or success view and looks up that page's plans by plan type
 * name. PlansList then draws them as cards. Clicks and book requests travel back up as callbacks:
 * a click opens a details sheet, and a book request is routed by the booking status from the nav
 * args.
 */
package com.tallevan.sehatkahani.homehealth.screens.plans

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.data.models.PlanType
import com.tallevan.sehatkahani.homehealth.model.Plan
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.common.PlanDetailsBottomSheet
import com.tallevan.sehatkahani.homehealth.screens.common.HomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.HomeHealthTabs
import com.tallevan.sehatkahani.homehealth.screens.common.BookingPlanCard
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.ProgressBar
import com.tallevan.sehatkahani.homehealth.screens.dialogs.BookingExistsDialog
import com.tallevan.sehatkahani.homehealth.screens.dialogs.WarningDialog
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color07
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.sehatkahani.app.R

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun PlansScreen(
    onBook: (planId: String) -> Unit,
    onBackPressed: () -> Unit,
    onUnauthorized: () -> Unit,
    modifier: Modifier = Modifier,
    model: PlansViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The Scaffold attaches this behavior's nestedScrollConnection, so the pinned top bar reacts
    // to scrolling in the pager's lists.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // A delegated property cannot be smart-cast, so the state is cast explicitly after the type
    // check. This runs once each time the state changes to an unauthorized error.
    LaunchedEffect(uiState) {
        if ((uiState is PlansState.Error) && (uiState as PlansState.Error).unauthorized) {
            onUnauthorized()
        }
    }

    // A non-null value shows PlanDetailsBottomSheet for that plan, and dismissing the sheet sets
    // it back to null to close it.
    val selectedPlan = remember { mutableStateOf<Plan?>(null) }
    // Holds the plan id that waits for the user to confirm replacing a pending booking; while it
    // is non-null the WarningDialog stays on screen.
    val (pendingPlanBookingId, setPendingPlanBookingId) = remember { mutableStateOf<String?>(null) }
    val (showBookingExistsDialog, setShowBookingExistsDialog) = remember {
        mutableStateOf(
            false
        )
    }
    if (showBookingExistsDialog) {
        BookingExistsDialog(onDismissRequest = {
            setShowBookingExistsDialog(false)
        })
    }

    // Both dialog actions clear the id. The positive action still books the right plan because the
    // lambda captured pendingPlanBookingId from this composition before it was cleared.
    if (pendingPlanBookingId != null) {
        WarningDialog(confirmationText = stringResource(id = R.string.confirmation_already_pending),
            positiveTitle = stringResource(id = R.string.yes_replace),
            positiveAction = {
                setPendingPlanBookingId(null)
                onBook(pendingPlanBookingId)
            },
            negativeTitle = stringResource(id = R.string.label_close),
            negativeAction = {
                setPendingPlanBookingId(null)
            })
    }

    // The !! cannot fail, because the value was checked against null just above in the same
    // composition.
    if (selectedPlan.value != null)
        PlanDetailsBottomSheet(plan = selectedPlan.value!!, onDismissRequest = {
            selectedPlan.value = null
        })

    Scaffold(modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection), topBar = {
        HomeHealthTopBar(title = stringResource(R.string.plans), onBackPressed = {
            onBackPressed()
        }, scrollBehavior = scrollBehavior)
    }) {
        // The list order fixes each page index, so navArgs.tabIndex selects from it; for example,
        // 1 opens Chronic. The same index also picks the tab title and the plans key.
        val tabs = remember {
            listOf(
                PlanType.PostAcute, PlanType.Chronic, PlanType.Palliative
            )
        }
        // The page count is read from the lambda, so the pager has exactly one page per tab.
        val pagerState = rememberPagerState { tabs.size }
        // Keyed on Unit, so it runs only when this content first enters composition. It scrolls to
        // the tab from the nav args and does not rerun on later recompositions.
        LaunchedEffect(Unit) {
            pagerState.animateScrollToPage(model.navArgs.tabIndex)
        }
        Column(
            modifier = Modifier
                .padding(it)
        ) {
            // Titles come from tabRes in the same order as the pages, so a tab and its page share
            // an index.
            HomeHealthTabs(pagerState = pagerState, tabs = tabs.map { it.tabRes })
            // Every page gets the whole uiState; pages differ only in descriptionRes and in the
            // planType name used to pick their plans. Refresh calls resetToLoading before
            // loadPlans.
            HorizontalPager(state = pagerState, pageContent = {
                TabContent(
                    uiState = uiState,
                    descriptionRes = tabs[it].descriptionRes,
                    planType = tabs[it].name,
                    onClick = { plan ->
                        selectedPlan.value = plan
                    },
                    onBook = { planId ->
                        // A pending booking asks before it is replaced; an active one shows a dialog instead.
                        when (model.navArgs.bookingStatus) {
                            AppointmentStatus.Pending -> {
                                setPendingPlanBookingId(planId)
                            }

                            AppointmentStatus.Active -> {
                                setShowBookingExistsDialog(true)
                            }

                            else -> {
                                // Any status other than Pending or Active books at once.
                                onBook(planId)
                            }
                        }
                    },
                    onRefresh = {
                        model.resetToLoading()
                        model.loadPlans()
                    },
                )
            })
        }
    }
}

@Composable
fun TabContent(
    uiState: PlansState,
    descriptionRes: Int,
    planType: String,
    onClick: (plan: Plan) -> Unit,
    onBook: (planId: String) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Created with false and never set true here, so the pull indicator does not follow loading;
    // the Loading branch shows a ProgressBar instead.
    val swipeRefreshState = rememberSwipeRefreshState(false)
    SwipeRefresh(state = swipeRefreshState, onRefresh = onRefresh, modifier = modifier
    ) {
        // Animates each time uiState changes. The branches read the lambda's state rather than
        // uiState, so outgoing content keeps drawing the state it was created with.
        AnimatedContent(targetState = uiState, label = "plans") {
            when (it) {
                is PlansState.Error -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Try-again uses the same onRefresh as pull-to-refresh, so both reset and
                        // reload the model.
                        NetworkError(modifier = Modifier.align(Alignment.Center), onTryAgain = onRefresh)
                    }
                }

                is PlansState.Success -> {
                    // Plans are keyed by the PlanType name, for example "Chronic". A missing key
                    // counts as an empty list and shows the no_plans text.
                    val plans = it.plans[planType] ?: listOf()
                    if (plans.isEmpty()) {
                        Text(
                            text = stringResource(id = R.string.no_plans),
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp),
                            color = color07,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    } else {
                        PlansList(
                            titleRes = descriptionRes,
                            plans = plans,
                            onClick = onClick,
                            modifier = Modifier.fillMaxSize(),
                            onBook = { planId ->
                                onBook(planId)
                            }
                        )
                    }
                }

                // Matched by equality rather than an is-check, so Loading is a single object.
                PlansState.Loading -> {
                    Box(modifier = Modifier.fillMaxSize()) {
                        ProgressBar(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun PlansList(
    titleRes: Int,
    onClick: (plan: Plan) -> Unit,
    onBook: (planId: String) -> Unit,
    modifier: Modifier = Modifier,
    plans: List<Plan> = listOf()
) {
    // The description title comes first as its own item, then one card per plan, all spaced 16dp
    // apart inside 16dp padding.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item {
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // Keying items by plan id keeps item state tied to the plan when the list changes. Ids
        // must be unique in the list, because LazyColumn rejects duplicate keys.
        items(plans, key = { it.id }) { plan ->
            BookingPlanCard(plan, { onClick(plan) }, { onBook(plan.id) })
        }
    }
}
