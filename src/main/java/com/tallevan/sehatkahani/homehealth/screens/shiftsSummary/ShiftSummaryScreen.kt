/*
 * Renders the summary screen for one shift from a view model's UI state, swapping with an
 * animation between a centred spinner, a network error box with retry, and the shift details.
 * ShiftSummary collects the state and derives the date and time strings from the shift's startTime
 * and endTime. The details branch shows an attendant card and three navigation cards.
 * NavigationCard draws each of those cards. When NavigationCard is disabled it keeps its click
 * handler, but the handler drops the tap, and the card switches to a white container with muted
 * text. A retry from the error box calls resetState and then loadSummary, in that order.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sehatkahani.app.R
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.tallevan.sehatkahani.homehealth.screens.common.CircularAsyncImage
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography.urbanistFontFamily as appFontFamily
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color07
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color08
import com.tallevan.sehatkahani.utils.DateTimeHelper

/**
 * The caller supplies the back, unauthorized and three navigation callbacks. The view model
 * defaults to a Hilt-provided instance, scoped to the nearest ViewModelStoreOwner.
 */
@Composable
fun ShiftSummary(
    onBackPressed: () -> Unit,
    onUnauthorized: () -> Unit,
    modifier: Modifier = Modifier,
    onNavigateToVitalsScreen: () -> Unit,
    onNavigateToMedicationsScreen: () -> Unit,
    onNavigateToDoctorAppointmentsScreen: () -> Unit,
    viewModel: ShiftSummaryViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
    // Delegating with by makes every emitted state trigger a recomposition that reads it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // innerPadding from the Scaffold is applied in every branch so content starts below the top
    // bar. AnimatedContent keys its content by the target state, and each branch reads
    // targetUiState rather than uiState so outgoing content keeps showing its own state during the
    // transition.
    Scaffold(
        modifier = modifier,
        topBar = {
            ElevatedHomeHealthTopBar(stringResource(R.string.shift_summary), onBackPressed)
        }
    ) { innerPadding ->
        AnimatedContent(
            targetState = uiState,
            label = "Shift Summary Screen",
        ) { targetUiState ->
            when (targetUiState) {
                is ShiftSummaryUiState.Success -> {
                    // formatWeekdayDate can return null; the empty string keeps the Text non-null and
                    // shows a blank date line.
                    val shiftDate = remember {
                        DateTimeHelper.formatWeekdayDate(targetUiState.shift.startTime) ?: ""
                    }
                    // These remember calls have no keys. They are computed once per
                    // AnimatedContent slot, and a different Success state gets its own slot, so it
                    // recomputes them.
                    val shiftStartTime = remember {
                        // The raw startTime string passes through parseIsoMillis, and that result
                        // goes into formatShortTime. Unlike the date line, no empty-string
                        // fallback is applied here.
                        DateTimeHelper.formatShortTime(DateTimeHelper.parseIsoMillis(targetUiState.shift.startTime))
                    }
                    val shiftEndTime = remember {
                        DateTimeHelper.formatShortTime(DateTimeHelper.parseIsoMillis(targetUiState.shift.endTime))
                    }
                    Column(
                        modifier = Modifier
                            .padding(innerPadding)
                            .padding(16.dp)
                    ) {
                        // Section heading shown above the attendant card.
                        Text(
                            text = stringResource(R.string.assigned_attendant),
                            color = color08,
                            style = MaterialTheme.typography.titleMedium
                        )

                        // The attendant card has a white container and 6dp elevation, matching the
                        // navigation cards' elevation below it.
                        ElevatedCard(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .fillMaxWidth(),
                            colors = CardDefaults.elevatedCardColors(
                                containerColor = Color.White
                            ),
                            elevation = CardDefaults.elevatedCardElevation(
                                defaultElevation = 6.dp
                            )
                        ) {
                            // SpaceBetween pushes the attendant group to the start and the date
                            // and time group to the end of the card's padded width.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    CircularAsyncImage(
                                        targetUiState.shift.attendant.photo,
                                        Modifier.size(48.dp)
                                    )
                                    Column(
                                        modifier = Modifier.padding(start = 8.dp)
                                    ) {
                                        // The fixed 120dp width, the single line and the ellipsis
                                        // cap long names so the date and time group on the right
                                        // keeps its room.
                                        Text(
                                            text = targetUiState.shift.attendant.name,
                                            modifier = Modifier.width(120.dp),
                                            color = color08,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = TextStyle(
                                                fontSize = 15.sp,
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = appFontFamily
                                            )
                                        )
                                        // Speciality has no fixed width, so only the single-line
                                        // limit and the ellipsis bound it. A long value can widen
                                        // this column.
                                        Text(
                                            text = targetUiState.shift.attendant.speciality,
                                            color = color07,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = TextStyle(
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Normal,
                                                fontFamily = appFontFamily
                                            )
                                        )
                                    }
                                }

                                Row(
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Decorative clock icon. A null contentDescription makes
                                    // accessibility services skip it.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_time),
                                        contentDescription = null,
                                        tint = color07
                                    )
                                    Spacer(modifier = Modifier.size(4.dp))
                                    Column {
                                        // Shows shiftDate, which is blank when formatting the
                                        // weekday date fails.
                                        Text(
                                            text = shiftDate,
                                            color = color07,
                                            style = TextStyle(
                                                fontSize = 11.sp,
                                                fontWeight = FontWeight.Normal,
                                                fontFamily = appFontFamily
                                            )
                                        )
                                        // shift_start_end_time takes two format arguments, passed
                                        // in the order start then end. The placeholders in the
                                        // resource must accept them in that order.
                                        Text(
                                            text = stringResource(R.string.shift_start_end_time, shiftStartTime, shiftEndTime),
                                            color = color07,
                                            style = TextStyle(
                                                fontSize = 11.sp,
                                                fontWeight = FontWeight.Normal,
                                                fontFamily = appFontFamily
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        // Vitals and medications use the default enabled = true, so they always
                        // forward taps.
                        NavigationCard(
                            stringResource(R.string.vitals),
                            onClick = onNavigateToVitalsScreen,
                            modifier = Modifier.padding(top = 24.dp)
                        )

                        NavigationCard(
                            stringResource(R.string.medications),
                            onClick = onNavigateToMedicationsScreen,
                            modifier = Modifier.padding(top = 16.dp)
                        )

                        // The card is enabled only when appointments is neither null nor empty.
                        // For a null or empty list the card renders white with color07 text, and
                        // taps are swallowed by NavigationCard.
                        NavigationCard(
                            stringResource(R.string.doctor_appointments),
                            onClick = onNavigateToDoctorAppointmentsScreen,
                            modifier = Modifier.padding(top = 16.dp),
                            enabled = !targetUiState.shift.appointments.isNullOrEmpty()
                        )
                    }
                }

                // Loading is matched by equality rather than by an is check.
                ShiftSummaryUiState.Loading -> {
                    Box(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                    ) {
                        // The spinner is centred inside a box that fills the padded area.
                        SkProgress(Modifier.align(Alignment.Center))
                    }
                }

                is ShiftSummaryUiState.Error -> {
                    // The error view fills the same padded area as the loading box.
                    Box(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                    ) {
                        // The state is reset before loadSummary() is called, so the retry starts from a
                        // fresh state rather than from the error one.
                        NetworkError({
                            viewModel.resetState()
                            viewModel.loadSummary()
                        })
                    }
                    // An unauthorized network error still composes the error box in this pass;
                    // onUnauthorized is called from an effect and runs once when this branch
                    // enters composition with the flag set.
                    if (targetUiState.isUnauthorized) {
                        LaunchedEffect(Unit) {
                            onUnauthorized()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Full-width card with a label that fills the row and a trailing arrow. Used for each of the three
 * navigation entries on the summary screen.
 */
@Composable
fun NavigationCard(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The wrapper is remembered with enabled and onClick as keys, so it is rebuilt only when one
    // of them changes. The clickable modifier itself is never disabled: a disabled card still
    // receives the tap, and this guard ignores it.
    val onCardClick = remember(enabled, onClick) {
        {
            if (enabled)
                onClick()
        }
    }
    // The caller's modifier, including its top padding, comes before clickable in the chain. The
    // padding therefore sits outside the tappable area.
    ElevatedCard(
        modifier = modifier
            .clickable(
                onClick = onCardClick,
            )
            .fillMaxWidth()
            .wrapContentHeight(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = if (enabled) color08 else Color.White
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 6.dp
        )
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all width left after the arrow, which keeps the arrow at
            // the end.
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f),
                color = if (enabled) Color.White else color07,
                style = MaterialTheme.typography.titleMedium
            )
            // The arrow is decorative with no contentDescription. Its tint follows the same
            // enabled rule as the label.
            Icon(
                painter = painterResource(R.drawable.round_arrow_forward_24),
                contentDescription = null,
                tint = if (enabled) Color.White else color07
            )
        }
    }
}
