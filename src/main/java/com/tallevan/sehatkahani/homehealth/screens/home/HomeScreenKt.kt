/*
 * Builds the home-health home screen in Jetpack Compose: a banner, a row of service cards, a
 * current-plan section and a booking button at the bottom. HomeScreen collects
 * HomeViewModel.uiState and passes it to CurrentPlan. CurrentPlan picks what to show from the
 * HomeState subtype: a plan card, an explore prompt, an error view with retry, or a spinner. The
 * plan details sheet, the service info dialog and the cancel dialog are each opened by remembered
 * state in HomeScreen that the child callbacks set. Services turns a card's position into both a
 * PlanType and a plans-screen index, so the order of the services list matters. A flag on the
 * shared HomeHealthState singleton triggers a reload of the booking when the screen enters
 * composition.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.HomeHealthState
import com.tallevan.sehatkahani.homehealth.data.models.PlanType
import com.tallevan.sehatkahani.homehealth.model.BookedPlan
import com.tallevan.sehatkahani.homehealth.model.Plan
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.ImagesBanner
import com.tallevan.sehatkahani.homehealth.screens.common.MediumSizeTitle
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.PlanCard
import com.tallevan.sehatkahani.homehealth.screens.common.PlanDetailsBottomSheet
import com.tallevan.sehatkahani.homehealth.screens.common.ProgressBar
import com.tallevan.sehatkahani.homehealth.screens.dialogs.ServiceInfoDialog
import com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog.CancelBookingDialog
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color07 as Color07
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color08 as Color08
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography.urbanistFontFamily as UrbanistFontFamily
import com.tallevan.sehatkahani.utils.DateTimeHelper
import com.sehatkahani.app.R

/**
 * Prompt card shown when there is no current plan or loading failed. The card itself is not
 * clickable; only the Explore button calls onExplore.
 */
@Composable
fun ExplorePlans(onExplore: () -> Unit, modifier: Modifier = Modifier) {
    ElevatedCard(
        modifier = modifier,
        colors = CardDefaults.elevatedCardColors(Color.White),
        elevation = CardDefaults.elevatedCardElevation(6.dp),
    ) {
        Row(
            modifier = Modifier.padding(18.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all width the image and spacer leave over, so the
            // image keeps its natural size at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(id = R.string.active_plan_card_text),
                    color = Color07,
                    style = MaterialTheme.typography.bodyMedium,
                )

                Button(
                    onClick = { onExplore() },
                    modifier = Modifier.padding(top = 24.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(Color08),
                ) {
                    Text(text = stringResource(id = R.string.explore))
                }
            }

            // Inside the Row only the 16dp width of this spacer matters, giving a gap between the
            // text column and the image.
            Spacer(modifier = Modifier.size(16.dp))

            Image(
                painter = painterResource(id = R.drawable.explore_plans),
                contentDescription = stringResource(R.string.explore),
                modifier = Modifier,
            )
        }
    }
}

/**
 * The caller's modifier comes first in the chain, and the fixed width, top padding and 54dp height
 * are added after it. enabled is separate from isLoading, so a loading button still takes clicks
 * unless the caller also passes enabled = false.
 */
@Composable
fun FullWidthButton(text: String, color: Color, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, isLoading: Boolean = false) {
    Button(
        onClick = { onClick() },
        modifier = modifier.fillMaxWidth().padding(top = 8.dp).height(54.dp),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(color),
    ) {
        // The spinner and the label are toggled by opposite flags, so exactly one of them is the
        // target at a time. During the animation both can be visible for a moment.
        AnimatedVisibility(visible = isLoading) {
            CircularProgressIndicator()
        }
        AnimatedVisibility(visible = !isLoading) {
            Text(text = text)
        }
    }
}

/**
 * Each card's list position decides both callbacks. The raw index goes to navigateToPlansScreen.
 * onShowInfoDialog gets 0 -> PostAcute, 1 -> Chronic, and any other index -> Palliative. With
 * HomeScreen's three-entry list, tapping the third card's info icon gives index 2 and so
 * Palliative.
 */
@Composable
fun Services(services: List<Service>, onShowInfoDialog: (PlanType) -> Unit, navigateToPlansScreen: (Int) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier.padding(top = 16.dp)) {
        MediumSizeTitle(color = Color07, text = stringResource(R.string.services))

        Row(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max).padding(top = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            for (index in services.indices) {
                // The whole card navigates on tap. The info icon inside has its own clickable,
                // which opens the dialog instead of navigating.
                val cardModifier = Modifier.weight(1f).clickable { navigateToPlansScreen(index) }
                val service = services[index]
                ServiceCard(
                    service = service,
                    onShowInfoDialog = {
                        onShowInfoDialog(
                            when (index) {
                                0 -> PlanType.PostAcute
                                1 -> PlanType.Chronic
                                else -> PlanType.Palliative
                            },
                        )
                    },
                    modifier = cardModifier,
                )

                // Spacers go only between cards, so three cards get two gaps and nothing trails
                // the last one.
                if (index != services.lastIndex) {
                    Spacer(modifier = modifier.size(16.dp))
                }
            }
        }
    }
}

/**
 * A Box stacks the info icon in the top-end corner over the centred image-and-label column. The
 * label string also serves as the image's content description.
 */
@Composable
fun ServiceCard(service: Service, onShowInfoDialog: () -> Unit, modifier: Modifier = Modifier) {
    ElevatedCard(
        modifier = modifier.fillMaxSize(),
        colors = CardDefaults.elevatedCardColors(Color.White),
        elevation = CardDefaults.elevatedCardElevation(6.dp),
    ) {
        Box(modifier = Modifier) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = service.imageRes),
                    contentDescription = stringResource(id = service.textRes),
                    modifier = Modifier.size(46.dp),
                )

                Text(
                    text = stringResource(id = service.textRes),
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color07,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall,
                )
            }

            // clip(CircleShape) comes before clickable, so the touch ripple is bounded to a circle
            // around the icon.
            Icon(
                painter = painterResource(id = R.drawable.ic_information),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp, end = 12.dp)
                    .clip(CircleShape)
                    .clickable { onShowInfoDialog() },
            )
        }
    }
}

/**
 * The header title reads "current plan" only for Success and "plans" for every other state. The
 * see-all link is shown in every state.
 */
@Composable
fun CurrentPlan(
    uiState: HomeState,
    onUnauthorized: () -> Unit,
    onExplore: () -> Unit,
    onSeeAll: () -> Unit,
    onTryAgain: () -> Unit,
    onCancel: () -> Unit,
    onShowPlanDetails: () -> Unit,
    onNavigateToMyBookingsScreen: (BookedPlan) -> Unit,
    onNavigateToBookingsDetailsScreen: () -> Unit,
    onNavigateToPaymentScreen: (BookedPlan, Plan, AppointmentStatus) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MediumSizeTitle(
                color = Color07,
                text = stringResource(if (uiState is HomeState.Success) R.string.current_plan else R.string.plans),
            )

            Row(modifier = Modifier.clickable { onSeeAll() }, verticalAlignment = Alignment.Bottom) {
                Text(
                    text = stringResource(id = R.string.seeall),
                    color = Color08,
                    style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = UrbanistFontFamily),
                )

                Icon(painter = painterResource(id = R.drawable.round_keyboard_arrow_right_24), contentDescription = null, modifier = Modifier.size(20.dp), tint = Color08)
            }
        }

        // AnimatedContent keys its content on the target state. A new uiState value therefore gets
        // freshly composed content, including its own remembered date below.
        AnimatedContent(targetState = uiState, label = "Current Plan") { state ->
            when (state) {
                is HomeState.Success -> {
                    // The booking's status string is mapped once here. The same AppointmentStatus
                    // is used for the date rule, the card actions and the payment callback.
                    val appointmentStatus = AppointmentStatus.fromLabel(state.bookedPlan.status)
                    // The appointment time is only shown for scheduled bookings
                    val date = remember {
                        if (appointmentStatus is AppointmentStatus.Pending) {
                            state.bookedPlan.appointmentTime?.let {
                                DateTimeHelper.parseIsoMillis(it)?.let { time ->
                                    DateTimeHelper.formatDate(time, "dd MMM yyyy | hh:mm a")
                                }
                            }
                        } else {
                            null
                        }
                    }
                    // A booking with no plan yet gets a placeholder card titled "to be decided".
                    // It passes no onClick and has no pay or my-bookings buttons, because the
                    // details sheet and the payment callback both need a real Plan. A pending
                    // booking offers cancel and details, any other only details.
                    if (state.bookedPlan.plan == null) {
                        PlanCard(
                            Plan("", stringResource(R.string.to_be_decided), "", 0, "X Month", "None", "0", true, 0, "", ""),
                            actions = planCardContent(appointmentStatus, onCancel, onNavigateToBookingsDetailsScreen),
                            modifier = Modifier.padding(top = 8.dp),
                            status = appointmentStatus,
                            scheduledTime = date,
                        )
                    } else {
                        // Tapping the card body calls onShowPlanDetails, which opens the details
                        // sheet in HomeScreen. The payment lambda ignores its three arguments and
                        // always sends this state's booked plan, its plan and the status computed
                        // above.
                        PlanCard(
                            state.bookedPlan.plan,
                            // Pending: cancel and details; payment pending: details and pay now;
                            // any other status: details, which opens my bookings.
                            actions = planCardActionsContent(
                                appointmentStatus,
                                onCancel,
                                onNavigateToBookingsDetailsScreen,
                                { _, _, _ -> onNavigateToPaymentScreen(state.bookedPlan, state.bookedPlan.plan, appointmentStatus) },
                                state,
                                { onNavigateToMyBookingsScreen(state.bookedPlan) },
                            ),
                            modifier = Modifier.padding(top = 8.dp),
                            onClick = onShowPlanDetails,
                            status = appointmentStatus,
                            scheduledTime = date,
                        )
                    }
                }

                is HomeState.NotFound -> {
                    // NotFound means no current booking, so only the explore prompt is shown.
                    ExplorePlans(onExplore, Modifier.padding(top = 8.dp))
                }

                is HomeState.Error -> {
                    Column {
                        // On error the explore prompt stays visible and NetworkError sits below
                        // it. Its retry button calls onTryAgain.
                        ExplorePlans(onExplore, Modifier.padding(top = 8.dp))

                        Box(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                            NetworkError(onTryAgain)
                        }
                    }

                    // Called once from an effect when the Error content is composed with
                    // unAuthorized set. The error UI above is still emitted first.
                    if (state.unAuthorized) {
                        LaunchedEffect(state) { onUnauthorized() }
                    }
                }

                else -> {
                    // Covers the loading state and any HomeState subtype not matched above.
                    Box(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                        ProgressBar(modifier = Modifier.align(Alignment.Center))
                    }
                }
            }
        }
    }
}

/**
 * Connects the view model to the navigation callbacks. The click lambdas read model.uiState.value
 * when tapped, not the collected uiState, so they pass the booking that is current at that moment.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onExplore: () -> Unit,
    onSeeAll: (BookedPlan?) -> Unit,
    onBookAppointmentWithCaseManager: () -> Unit,
    onNavigateToPlansScreen: (Int, BookedPlan?) -> Unit,
    onNavigateToHistoryScreen: () -> Unit,
    onNavigateToMyBookingsScreen: (BookedPlan) -> Unit,
    onNavigateToBookingsDetailsScreen: () -> Unit,
    onNavigateToPaymentScreen: (BookedPlan, Plan, AppointmentStatus) -> Unit,
    modifier: Modifier = Modifier,
    model: HomeViewModel = hiltViewModel(),
) {
    // Reload the current booking when another screen has flagged it as changed
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs only when HomeScreen enters composition, so the flag is
        // checked once per entry. It is cleared right after the load starts, so one flag set
        // causes one reload.
        if (HomeHealthState.INSTANCE.enabled) {
            model.loadCurrentBooking()
            HomeHealthState.INSTANCE.enabled = false
        }
    }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // recomposition follows the view model only while the screen is visible.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The order must stay post-acute, chronic, palliative, because Services maps positions 0, 1
    // and 2 to those PlanTypes. The list is rebuilt on every recomposition because it is not
    // remembered.
    val services = listOf(
        Service(
            R.drawable.png_nurse_2,
            R.string.post_acute_care,
        ),
        Service(
            R.drawable.png_chronic_dizziness_2,
            R.string.chronic_care,
        ),
        Service(
            R.drawable.png_palliative_2,
            R.string.palliative_care,
        ),
    )
    // These flags use remember, not rememberSaveable, so they survive recomposition but reset when
    // the activity is recreated.
    var showPlanDetails by remember { mutableStateOf(false) }
    var selectedPlanType by remember { mutableStateOf<PlanType?>(null) }
    var showCancelDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // The sheet needs a Success state with a non-null plan. If the flag is set without one,
    // nothing is shown and the flag stays true until such a state arrives.
    if (showPlanDetails) {
        (uiState as? HomeState.Success)?.bookedPlan?.plan?.let { plan ->
            PlanDetailsBottomSheet(plan = plan, onDismissRequest = { showPlanDetails = false })
        }
    }

    // A non-null selectedPlanType also acts as the visibility flag, and dismissing the dialog
    // clears it.
    selectedPlanType?.let { type ->
        ServiceInfoDialog(planType = type, onDismissRequest = { selectedPlanType = null })
    }

    // The dialog needs the booked plan's id. When onDismissRequest reports a cancellation, the
    // booking is reloaded so the card shows the new status; the flag is cleared in either case.
    if (showCancelDialog) {
        (uiState as? HomeState.Success)?.bookedPlan?.id?.let { id ->
            CancelBookingDialog(
                bookingId = id,
                onDismissRequest = { cancelled ->
                    if (cancelled) {
                        model.loadCurrentBooking()
                    }
                    showCancelDialog = false
                },
                onUnauthorized = onUnauthorized,
            )
        }
    }

    // The top bar keeps the back callback and adds a history icon that calls
    // onNavigateToHistoryScreen.
    Scaffold(modifier = modifier, topBar = {
        ElevatedHomeHealthTopBar(
            title = stringResource(id = R.string.home_health),
            onBackPressed = onBackPressed,
            actions = {
                IconButton(onClick = onNavigateToHistoryScreen) {
                    Icon(painter = painterResource(id = R.drawable.ic_history), contentDescription = null)
                }
            },
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // The banner has a single drawable, and its pager state reports a page count of 1 to
            // match.
            ImagesBanner(images = listOf(R.drawable.png_home_health_banner), pagerState = rememberPagerState { 1 })

            Services(services, {
                selectedPlanType = it
            }, {
                // The index is passed unchanged from Services. The booked plan is null unless the
                // current state is Success.
                onNavigateToPlansScreen(it, (model.uiState.value as? HomeState.Success)?.bookedPlan)
            })

            // The same callbacks are reused here. Cancel and plan details only set local flags, so
            // the dialogs are composed above, outside the Scaffold.
            CurrentPlan(
                uiState = uiState,
                onUnauthorized = onUnauthorized,
                onExplore = onExplore,
                onSeeAll = { onSeeAll((model.uiState.value as? HomeState.Success)?.bookedPlan) },
                onTryAgain = model::loadCurrentBooking,
                onCancel = { showCancelDialog = true },
                onShowPlanDetails = { showPlanDetails = true },
                onNavigateToMyBookingsScreen = onNavigateToMyBookingsScreen,
                onNavigateToBookingsDetailsScreen = onNavigateToBookingsDetailsScreen,
                onNavigateToPaymentScreen = onNavigateToPaymentScreen,
                modifier = Modifier.padding(top = 24.dp),
            )

            Spacer(modifier = Modifier.weight(1f))

            AnimatedContent(
                targetState = uiState,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "Home Button",
            ) { state ->
                if (state is HomeState.Success) {
                    // The case-manager booking button appears only in the Success state. It fades
                    // in and out as the state changes, and it is not given the isLoading or
                    // enabled options.
                    FullWidthButton(
                        text = context.getString(R.string.book_appointment_with_case_manager),
                        color = Color08,
                        onClick = onBookAppointmentWithCaseManager,
                    )
                }
            }
        }
    }
}
