/*
 * Renders a list of home health bookings as cards, grouped by shift status, plus the screen that
 * hosts it. MyBookingsScreen collects two flows from its view model. The UI state goes down to the
 * tab content. The close-shift action state drives a blocking progress dialog or an error toast.
 * ShiftsAndAppointments turns a status-to-shifts map into one LazyColumn. ShiftScheduleItem
 * formats each shift's times and hands everything to MyBookingItem, which draws the card and calls
 * an action slot for the button area. The in-card buttons all go through
 * FullWidthButtonInsideItem, so they share shape, width and the progress swap.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import com.tallevan.sehatkahani.homehealth.data.models.findColor
import com.tallevan.sehatkahani.entities.PastAppointment
import com.tallevan.sehatkahani.homehealth.screens.common.StatusLabel
import com.tallevan.sehatkahani.homehealth.screens.common.CircularAsyncImage
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.dialogs.ProgressDialog
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import com.tallevan.sehatkahani.utils.DateTimeHelper
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.sehatkahani.app.R

/**
 * Uses the shared in-card button style with the label_details string on ThemeColors.color09; only
 * the label and color differ from MarkAsClosedButton.
 */
@Composable
fun DetailsButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    FullWidthButtonInsideItem(
        text = stringResource(id = R.string.label_details), containerColor = ThemeColors.color09, onClick = onClick, modifier = modifier,
    )
}

/**
 * fillMaxWidth is appended after the caller's modifier, so any padding the caller sets is applied
 * before the width fill. Whether a click is handled depends on enabled alone; animate changes only
 * what is drawn inside the button.
 */
@Composable
fun FullWidthButtonInsideItem(
    text: String,
    containerColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    animate: Boolean = false,
) {
    Button(
        enabled = enabled,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor
        ),
        onClick = onClick,
    ) {
        // While animate is set a progress indicator replaces the text
        AnimatedVisibility(
            visible = animate,
        ) {
            CircularProgressIndicator()
        }
        // The label content comes from FullWidthButtonLabel(text). Its visibility is the inverse
        // of the spinner's, so once the transitions settle only one of the two is on screen.
        AnimatedVisibility(
            visible = !animate,
            content = FullWidthButtonLabel(text)
        )
    }
}

/**
 * Same shared button as DetailsButton, but labelled mark_as_closed on ThemeColors.color08.
 */
@Composable
fun MarkAsClosedButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    FullWidthButtonInsideItem(
        text = stringResource(id = R.string.mark_as_closed), containerColor = ThemeColors.color08, onClick = onClick, modifier = modifier,
    )
}

/**
 * The card has a colored status stripe on the left, then a header with the attendant's photo, name
 * and speciality, plus the date and time on the right. Below that is the caller's action slot. A
 * null photo URL is passed straight to CircularAsyncImage, and a null speciality, date or time is
 * handled below.
 */
@Composable
fun MyBookingItem(
    name: String,
    attendantPhotoUrl: String?,
    attendantSpeciality: String?,
    shiftDateStr: String?,
    startTime: String?,
    endTime: String?,
    shiftColor: Color,
    action: @Composable ColumnScope.(PaddingValues) -> Unit,
    modifier: Modifier = Modifier
) {
    ElevatedCard(
        modifier = modifier.fillMaxWidth(), elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ), colors = CardDefaults.cardColors(
            containerColor = Color.White
        )
    ) {
        // Measuring the row at its intrinsic max height gives the stripe's fillMaxHeight a bounded
        // height equal to the tallest child. This lets the 8 dp colored strip run the full height
        // of the header plus the action area.
        Row(
            modifier = Modifier.height(IntrinsicSize.Max)
        ) {
            VerticalDivider(
                modifier = Modifier
                    .width(8.dp)
                    .fillMaxHeight(),
                color = shiftColor
            )
            Column {
                // SpaceBetween pushes the attendant block to the start and the time block to the
                // end. The row has start, top and end padding but no bottom padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        CircularAsyncImage(
                            imageUrl = attendantPhotoUrl, modifier = Modifier.size(48.dp)
                        )
                        Column(
                            modifier = Modifier.padding(start = 8.dp)
                        ) {
                            // requiredWidth fixes the name at 120 dp even if the parent offers
                            // more or less. A longer name is cut to one line with an ellipsis.
                            Text(
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = ThemeTypography.urbanistFontFamily,
                                ),
                                color = ThemeColors.color08,
                                modifier = Modifier.requiredWidth(120.dp),
                                text = name,
                            )
                            // A null speciality shows the R.string.na text instead, so the second
                            // line is always drawn.
                            val speciality = attendantSpeciality ?: stringResource(
                                id = R.string.na
                            )
                            Text(
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = TextStyle(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = ThemeTypography.urbanistFontFamily,
                                ),
                                color = ThemeColors.color07,
                                text = speciality,
                            )
                        }
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_time),
                            tint = ThemeColors.color07,
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        Column {
                            // The date line is drawn only when a date string is present. Otherwise
                            // the time column may hold only the time line, or be empty.
                            if (shiftDateStr != null) {
                                Text(
                                    color = ThemeColors.color07,
                                    style = TextStyle(
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = ThemeTypography.urbanistFontFamily,
                                    ),
                                    text = shiftDateStr,
                                )
                            }
                            // The time line needs both ends. For example, start "9:00 AM" with a
                            // null end draws no time line at all. When both are present they fill
                            // shift_start_end_time in start-then-end order.
                            if (startTime != null && endTime != null) {
                                Text(
                                    color = ThemeColors.color07,
                                    style = TextStyle(
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = ThemeTypography.urbanistFontFamily,
                                    ),
                                    text = stringResource(
                                        R.string.shift_start_end_time, startTime, endTime
                                    )
                                )
                            }
                        }
                    }
                }
                // The action runs in this Column's scope, below the header, and receives 16 dp on
                // all sides. Because the header row has no bottom padding, the gap between header
                // and action comes from how the action applies these values.
                action(PaddingValues(16.dp))
            }
        }
    }
}

/**
 * The view model comes from Hilt unless one is passed in. The navigation callbacks are forwarded
 * to the top bar and the list content rather than called here, except onUnauthorized, which the
 * error branch below also calls.
 */
@Composable
fun MyBookingsScreen(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToCalendarScreen: (String) -> Unit,
    onNavigateToShiftSummaryScreen: (String, String) -> Unit,
    onNavigateToAppointmentsScreen: () -> Unit,
    modifier: Modifier = Modifier, viewModel: MyBookingsViewModel = hiltViewModel()
) {
    // uiState is kept as a State object and passed down, so its value is not read in this
    // function's scope.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val closeShiftsState by viewModel.actionStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Loading shows a blocking dialog; Error shows a toast once per state change and, when the
    // error is flagged unauthorized, also hands off to onUnauthorized.
    if (closeShiftsState == MyBookingsState.Loading.INSTANCE) {
        ProgressDialog()
    } else if (closeShiftsState is MyBookingsState.Error) {
        // Keying on the error value means a recomposition that sees the same error does not toast
        // again, while a new, unequal Error restarts the effect. The explicit cast is needed
        // because a delegated property like closeShiftsState is not smart-cast by the is check
        // above.
        LaunchedEffect(closeShiftsState) {
        Toast.makeText(context, R.string.unable_to_close_shift, Toast.LENGTH_LONG).show()
        if ((closeShiftsState as MyBookingsState.Error).unauthorized) {
            onUnauthorized()
        }
        }
    }
    // innerPadding from the Scaffold is applied to SwipeRefresh, so the list starts below the
    // elevated top bar.
    Scaffold(
        modifier = modifier, topBar = {
            // The calendar action passes the booking id of this screen's booking args.
            ElevatedHomeHealthTopBar(
                stringResource(id = R.string.my_bookings),
                onBackPressed,
                actions = TopBarContent(onNavigateToCalendarScreen, viewModel)
            )
        }) { innerPadding ->
        // A refresh shows loading before the bookings load again.
        SwipeRefresh(
            state = rememberSwipeRefreshState(false),
            onRefresh = ReloadBookingsAction(viewModel),
            modifier = Modifier.padding(innerPadding),
            content = ShiftsTabContent(
                uiState,
                viewModel,
                onNavigateToShiftSummaryScreen,
                onNavigateToAppointmentsScreen,
                onUnauthorized
            )
        )
    }
}

/**
 * Maps one LocalShift onto MyBookingItem. The attendant fields and the date pass through
 * unchanged, while the start and end times go through DateTimeHelper.formatShortTime. The stripe
 * color is derived from the given status, not from the shift.
 */
@Composable
fun ShiftScheduleItem(
    localShift: LocalShift,
    shiftStatus: ShiftStatus,
    action: @Composable ColumnScope.(PaddingValues) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember has no keys here, so each time is formatted on the item's first composition at this
    // position and the string is reused on recompositions.
    val startTime = remember { DateTimeHelper.formatShortTime(localShift.startTime) }
    val endTime = remember { DateTimeHelper.formatShortTime(localShift.endTime) }
    MyBookingItem(
        name = localShift.attendantName,
        attendantPhotoUrl = localShift.attendantPhoto,
        attendantSpeciality = localShift.attendantSpeciality,
        shiftDateStr = localShift.date,
        startTime = startTime,
        endTime = endTime,
        shiftColor = shiftStatus.rememberShiftColor(),
        action = action,
        modifier = modifier
    )
}

/**
 * The status name is lowercased and then its first letter is uppercased for the current locale.
 * For example, a name such as VISITED is shown as "Visited". The label color matches the card
 * stripe for the same status.
 */
@Composable
fun ShiftStatusText(shiftStatus: ShiftStatus, modifier: Modifier = Modifier) {
    StatusLabel(
        modifier = modifier.padding(top = 4.dp),
        color = shiftStatus.rememberShiftColor(),
        text = shiftStatus.name.lowercase().capitalize(androidx.compose.ui.text.intl.Locale.current)
    )
}

/**
 * The layout is one LazyColumn with 16 dp content padding and 8 dp between entries. A title row
 * comes first, then either the no-shifts text or, for each map entry in the map's own iteration
 * order, a status header followed by that group's shifts.
 */
@Composable
fun ShiftsAndAppointments(
    shifts: Map<ShiftStatus, List<LocalShift>>, appointments: List<PastAppointment>, viewModel: MyBookingsViewModel, onNavigateToShiftSummaryScreen: (shiftId: String, bookingId: String) -> Unit, onNavigateToAppointmentsScreen: () -> Unit, modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The title row is emitted as a single item without a key.
        items(count = 1) {
            TitleWithIcon(text = stringResource(id = R.string.my_bookings), icon = R.drawable.ic_time)
        }
        // Only an empty map shows the no-shifts text. A map like {status: emptyList} takes the
        // other branch and emits a header with no shift cards under it.
        if (shifts.isEmpty()) {
            items(count = 1) {
                Text(text = stringResource(id = R.string.no_shifts), color = ThemeColors.color07)
            }
        } else {
            for (entry in shifts.entries) {
                // Keys must be unique across the whole LazyColumn, so a shift id may appear in
                // only one status group; headers are keyed by the ShiftStatus value itself, which
                // cannot clash with the String shift ids. Each shift's action follows its group's
                // status: visited shifts can be closed, pending ones get none, the others open the
                // summary with the shift and booking ids.
                items(count = 1, key = { entry.key }, itemContent = StatusHeaderItem(entry))
                items(
                    count = entry.value.size,
                    key = { entry.value[it].id },
                    itemContent = ShiftItemContent(entry.value, entry, viewModel, onNavigateToShiftSummaryScreen)
                )
            }
        }
    }
}

/**
 * icon is a drawable resource id. It is tinted with ThemeColors.color08 while the text uses
 * color07, and the text is titleMedium with its size overridden to 18 sp.
 */
@Composable
fun TitleWithIcon(text: String, icon: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier, verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            tint = ThemeColors.color08,
            contentDescription = null
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            color = ThemeColors.color07,
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp),
            text = text
        )
    }
}

/**
 * remember is called without keys, so the color that findColor returns on the first composition at
 * a call site is the one returned on later recompositions there.
 */
@Composable
fun ShiftStatus.rememberShiftColor(): Color {
    return remember {
        findColor()
    }
}
