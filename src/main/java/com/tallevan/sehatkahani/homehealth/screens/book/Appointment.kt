/*
 * Runs the appointment booking screen: the user picks a date on a calendar, then an hourly time
 * slot, then submits the booking with a button. Booking progress, errors and the chosen date and
 * slot come from the view model's slot flow, while whether the calendar or the slots are showing,
 * and which slot is marked, are kept as local Compose state. AppointmentScreen owns that
 * visibility flag and passes picks to the view model. CalendarAndSlots builds the day's slots and
 * switches between the calendar and the slot list. SelectedDate shows the date header with an icon
 * that reopens the calendar.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.HomeHealthState
import com.tallevan.sehatkahani.homehealth.model.CalendarDate
import com.tallevan.sehatkahani.homehealth.screens.calendar.ScheduleCalendar
import com.tallevan.sehatkahani.homehealth.screens.calendar.rememberCalendarState
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.dialogs.AppointmentBookedDialog
import com.tallevan.sehatkahani.homehealth.screens.home.FullWidthButton
import com.tallevan.sehatkahani.homehealth.screens.slots.TimeSlot
import com.tallevan.sehatkahani.homehealth.screens.slots.TimeSlot2
import com.tallevan.sehatkahani.homehealth.screens.slots.Slots
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R
import java.util.Calendar

@Composable
fun AppointmentScreen(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToHome: () -> Unit,
    modifier: Modifier = Modifier,
    model: BookAppointmentViewModel = hiltViewModel()
) {
    // Each new emission of the flow recomposes the screen, and collection pauses while the
    // lifecycle is below STARTED.
    val uiState by model.slotStateFlow.collectAsStateWithLifecycle()
    // The screen opens on the calendar; this flag lives in remember, so it is not kept when the
    // activity is recreated.
    var calendarVisible by remember { mutableStateOf(true) }

    // HomeHealthState.INSTANCE.enabled is set before navigating home, so it is updated by the time home
    // opens.
    if (uiState.isBooked) {
        // The dialog stays shown for as long as isBooked is true, and closing it is the only path
        // home from here.
        AppointmentBookedDialog(
            onDismissRequest = {
                HomeHealthState.INSTANCE.enabled = true
                onNavigateToHome()
            }
        )
    }

    Scaffold(modifier = modifier, topBar = {
        ElevatedHomeHealthTopBar(
            title = stringResource(R.string.book_appointment),
            onBackPressed = {
                if (!calendarVisible) {
                    // The back arrow first returns from the slot list to the calendar, and only
                    // leaves the screen when the calendar is already showing.
                    calendarVisible = true
                } else {
                    onBackPressed()
                }
            }
        )
    }) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            CalendarAndSlots(
                uiState = uiState,
                calendarVisible = calendarVisible,
                onShowCalendar = {
                    calendarVisible = true
                },
                onHideCalendar = {
                    calendarVisible = false
                },
                onDateClick = {
                    model.selectDate(it)
                },
                onSlotClick = {
                    model.selectTimeSlot(it)
                }
            )

            if (uiState.isError) {
                // Retry calls submitBooking again, so it resends whatever date and slot the view
                // model currently holds.
                NetworkError({
                    model.submitBooking()
                })

                if (uiState.unauthorized) {
                    // Keyed on uiState, so onUnauthorized runs once for each distinct error state
                    // rather than on every recomposition.
                    LaunchedEffect(uiState) { onUnauthorized() }
                }
            } else {
                // The button needs both a date and a slot before it can be pressed, and it shows
                // loading while isBooking is true.
                FullWidthButton(
                    text = stringResource(R.string.book_appointment_with_case_manager),
                    color = ThemeColors.color08,
                    onClick = {
                        model.submitBooking()
                    },
                    modifier = Modifier.padding(16.dp),
                    enabled = uiState.date != null && uiState.slot != null,
                    isLoading = uiState.isBooking
                )
            }
        }
    }
}

/**
 * Composable to select calendar date and appointment time
 *
 * @param uiState - UI state holding selected date and time
 * @param calendarVisible - whether the calendar is visible
 * @param onShowCalendar - callback to show calendar
 * @param onHideCalendar - callback to hide calendar
 * @param onDateClick - callback to select date on calendar
 * @param onSlotClick - callback to select appointment time
 * @param modifier - modifier for the container
 */
@Composable
fun CalendarAndSlots(
    uiState: BookingUiState,
    calendarVisible: Boolean,
    onShowCalendar: () -> Unit,
    onHideCalendar: () -> Unit,
    onDateClick: (CalendarDate) -> Unit,
    onSlotClick: (TimeSlot2) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        val calendarState = rememberCalendarState()

        /**
         * Slots for the day - remembered so a change in date
         * will invalidate the slots to be remembered
         */
        val slots = remember(uiState.date) {
            // Calendar.HOUR_OF_DAY counts 0 to 23, so currentHour falls between 1 and 24. For example,
            // HOUR_OF_DAY 3 gives 4.
            val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1
            // Only today's slots start at currentHour. Any other date starts at 0, and totalHours =
            // 24 - hour keeps the range ending at 24. Start 16 gives 8 hours.
            val hour =
                if (uiState.date?.isToday == true) {
                    // The hour is read only when the date changes, so a list built for today at
                    // 10:xx is not trimmed as the clock moves on; at 23:xx the start is 24 and
                    // totalHours is 0.
                    currentHour
                } else 0

            // Because this is keyed on uiState.date, picking another date rebuilds the slots and
            // drops the mark set on the previous date.
            mutableStateOf(
                TimeSlot2.buildDaySlots(
                    startHour = hour,
                    startMinute = 0,
                    intervalMinutes = 60,
                    totalHours = 24 - hour
                )
            )
        }

        // group slots belonging to the same time of day
        val slotsByTimeOfDay by remember(slots.value) {
            // Night slots are dropped, and groupBy keeps the order in which each time of day first
            // appears, with slots inside a group in list order.
            derivedStateOf {
                slots.value.filter {
                    it.dayTime != TimeSlot.Night
                }.groupBy {
                    it.dayTime
                }
            }
        }

        // whether calendar and slots can be interacted with
        LaunchedEffect(uiState.isBooking) {
            // Reruns whenever isBooking flips, so the calendar is disabled while a submission is
            // in flight and enabled again afterwards.
            calendarState.setEnabled(!uiState.isBooking)
        }

        // Active only while the slot list is showing, so system back reopens the calendar there;
        // with the calendar showing, back goes to the other handlers.
        BackHandler(enabled = !calendarVisible) {
            onShowCalendar()
        }

        Column {
            // The header is disabled during booking so the calendar cannot be reopened
            // mid-submission.
            SelectedDate(
                date = uiState.date,
                showCalendar = onShowCalendar,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                enabled = !uiState.isBooking
            )

            AnimatedVisibility(visible = calendarVisible) {
                // Picking a date both reports it to the caller and hides the calendar, which
                // switches the view to the slot list.
                ScheduleCalendar(
                    onDateSelected = {
                        onDateClick(it)
                        onHideCalendar()
                    },
                    calendarState = calendarState
                )
            }
        }

        AnimatedVisibility(visible = !calendarVisible) {
            // The slot list and the calendar are mutually exclusive, since both follow the same
            // calendarVisible flag.
            Slots(
                onClick = { selectedSlot ->
                    // only allow one marked slot per day
                    slots.value = slots.value.map { it.copy(available = it == selectedSlot) }
                    onSlotClick(selectedSlot)
                },
                selectable = !uiState.isBooking,
                slotsByPeriod = slotsByTimeOfDay
            )
        }
    }
}

@Composable
fun SelectedDate(
    date: CalendarDate?, showCalendar: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true
) {
    // Rebuilt whenever date changes, so it turns true as soon as a date has been picked.
    val dateExists by remember(date) {
        derivedStateOf {
            date != null
        }
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // With no date the placeholder appears at 18sp, and a picked date shows its toString at
        // 20sp.
        Text(
            text = date?.toString() ?: stringResource(R.string.select_date),
            color = ThemeColors.color07,
            style = MaterialTheme.typography.titleMedium.copy(
                fontSize = if (date == null) 18.sp else 20.sp
            )
        )

        // The calendar icon appears only once a date exists, because with no date the calendar is
        // already open.
        AnimatedVisibility(visible = dateExists) {
            Icon(
                painter = painterResource(id = R.drawable.ic_show_calendar),
                contentDescription = stringResource(R.string.show_calendar),
                modifier = Modifier.clickable {
                    // While disabled, the icon stays visible and clickable, but a tap does
                    // nothing.
                    if (enabled) {
                        showCalendar()
                    }
                },
                tint = ThemeColors.color07
            )
        }
    }
}
