/*
 * Draws a month from a CalendarState and feeds user actions back into it. The arrows call
 * previousMonth and nextMonth, the title toggles a year row whose pick calls selectYear, and a day
 * tap calls selectDay. Shift and appointment dates are matched to a day by turning the
 * CalendarDate into a "yyyy-MM-dd" string with toKey. A tap filters the given lists into two local
 * states, which the section below the grid reads. ScheduleCellDetails renders one day's shifts and
 * appointments on its own.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sehatkahani.app.R
import com.tallevan.sehatkahani.entities.SimpleTime
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.findColor
import com.tallevan.sehatkahani.homehealth.model.Appointment
import com.tallevan.sehatkahani.homehealth.model.CalendarDate
import com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingItem
import com.tallevan.sehatkahani.homehealth.screens.bookings.ShiftScheduleItem
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * A month calendar: the title with month arrows, a year list opened from the title, the weekday
 * row and the grid of days. Tapping a day of the shown month selects it and reports it through
 * onDateSelected. When shifts are given, days holding a shift are marked and the shifts and
 * appointments of the selected day are listed below the grid.
 */
@Composable
fun ScheduleCalendar(
    onDateSelected: (CalendarDate) -> Unit,
    modifier: Modifier = Modifier,
    calendarState: CalendarState = rememberCalendarState(),
    shifts: List<LocalShift>? = null,
    appointments: List<Appointment>? = null,
) {
    // Toggled by tapping the title, and closed again once a year is picked.
    var showYears by remember { mutableStateOf(false) }
    // Both lists stay null until the first day tap. They are filled only on a tap, so they keep
    // the last tap's result until the next one.
    val selectedShifts = remember { mutableStateOf<List<LocalShift>?>(null) }
    val selectedAppointments = remember { mutableStateOf<List<Appointment>?>(null) }
    // Sunday first, matching the blank days CalendarState2 puts before the first of the month.
    val weekdays = remember { DateFormatSymbols.getInstance().shortWeekdays.filter { it.isNotEmpty() } }

    Column(modifier = modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Month paging is delegated entirely to the state, which also rebuilds days and title.
            IconButton(onClick = { calendarState.previousMonth() }) {
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_keyboard_arrow_left_24),
                    contentDescription = null,
                    tint = ThemeColors.color07
                )
            }
            // weight(1f) lets the title take the space between the two arrows and keeps it
            // centred.
            Text(
                text = calendarState.title,
                modifier = Modifier
                    .weight(1f)
                    .clickable { showYears = !showYears },
                color = ThemeColors.color07,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(onClick = { calendarState.nextMonth() }) {
                Icon(
                    painter = painterResource(R.drawable.round_keyboard_arrow_right_24),
                    contentDescription = null,
                    tint = ThemeColors.color07
                )
            }
        }

        // The year row animates in and out below the title instead of opening a dialog.
        AnimatedVisibility(visible = showYears) {
            // Picking a year updates the state and closes the row in one step.
            YearPicker(
                onYearSelected = {
                    calendarState.selectYear(it)
                    showYears = false
                },
                // The title ends with the shown year.
                selectedYear = calendarState.title.substringAfterLast(' ')
            )
        }

        // Each weekday name gets weight(1f), the same as each day cell, so headers line up with
        // the grid columns.
        Row(modifier = Modifier.padding(top = 8.dp)) {
            weekdays.forEach {
                Text(
                    text = it,
                    modifier = Modifier.weight(1f),
                    color = ThemeColors.color10,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }

        // The days list is cut into rows of seven. For example, 33 entries give four full rows and
        // a last row of 5, which the repeat pads with 2 empty boxes.
        calendarState.days.chunked(7).forEach { week ->
            Row {
                week.forEach { date ->
                    val key = date.toKey()
                    // The == true turns the nullable result into false when no shifts were passed.
                    // Only a shift's startDate is compared with the day.
                    val hasShift = shifts?.any { it.startDate == key } == true
                    // On tap the state is updated first, then the day's shifts and appointments
                    // are filtered by the same key, and only then is onDateSelected called.
                    DayCell(
                        date = date,
                        marked = hasShift,
                        onClick = {
                            calendarState.selectDay(date.day)
                            selectedShifts.value = shifts?.filter { it.startDate == key }
                            selectedAppointments.value = appointments?.filter { it.date == key }
                            onDateSelected(date)
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
                // A short last week keeps its cells the width of a full week's.
                repeat(7 - week.size) { Box(modifier = Modifier.weight(1f)) }
            }
        }

        // The list section appears only when shifts were passed; appointments alone do not show
        // it.
        if (shifts != null) {
            Column(
                modifier = Modifier.padding(top = 16.dp),
                content = ScheduleCellContent(selectedShifts, selectedAppointments)
            )
        }
    }
}

/**
 * A square, circular day cell. The selection colour fills the background, and an optional dot
 * below the number marks a day with a shift.
 */
@Composable
private fun DayCell(
    date: CalendarDate,
    marked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Days of the neighbouring months are shown dimmed and cannot be picked.
    Column(
        modifier = modifier
            .aspectRatio(1f)
            .padding(2.dp)
            .clip(CircleShape)
            .background(if (date.isSelected) ThemeColors.color08 else Color.Transparent)
            .clickable(enabled = date.ofSelectedMonth, onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The when takes the first match, so a selected day is always white. A day outside the
        // shown month is dimmed even if it is today.
        Text(
            text = date.day.toString(),
            color = when {
                date.isSelected -> Color.White
                !date.ofSelectedMonth -> ThemeColors.color10
                date.isToday -> ThemeColors.color09
                else -> ThemeColors.color07
            },
            style = MaterialTheme.typography.bodyMedium
        )
        // The dot turns white on a selected day so that it stays visible on the selection colour.
        if (marked) {
            Box(
                modifier = Modifier
                    .size(4.dp)
                    .clip(CircleShape)
                    .background(if (date.isSelected) Color.White else ThemeColors.color09)
            )
        }
    }
}

/**
 * The shifts and doctor appointments of one day, as the booking cards show them. Null lists show
 * nothing.
 */
@Composable
fun ScheduleCellDetails(
    modifier: Modifier = Modifier,
    shifts: List<LocalShift>?,
    appointments: List<Appointment>?
) {
    // Shifts are listed before appointments, 8.dp apart.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // key(shift.id) ties each item's composition to its shift id, so reordering the list does
        // not mix up item state.
        shifts?.forEach { shift ->
            key(shift.id) {
                // Shifts get an empty padded box as their action, so no buttons are shown in this
                // list.
                ShiftScheduleItem(
                    localShift = shift,
                    shiftStatus = shift.status,
                    action = { padding -> Box(modifier = Modifier.padding(padding)) }
                )
            }
        }
        appointments?.forEach {
            // Appointments reuse the booking card: the name is first and last name joined by a
            // space, and the minute-of-day times are passed through SimpleTime for display.
            MyBookingItem(
                name = "${it.firstName} ${it.lastName}",
                attendantPhotoUrl = it.photo,
                attendantSpeciality = it.speciality,
                shiftDateStr = it.date,
                startTime = SimpleTime(it.startTime).toString(),
                endTime = SimpleTime(it.endTime).toString(),
                shiftColor = ThemeColors.color17,
                action = { padding -> Box(modifier = Modifier.padding(padding)) }
            )
        }
    }
}

/**
 * A row of years around the current one; the selected year is highlighted and a tap reports the
 * year.
 */
@Composable
fun YearPicker(
    onYearSelected: (Int) -> Unit,
    selectedYear: String,
    modifier: Modifier = Modifier
) {
    // Remembered with no key, so the range is computed once: for current year Y it holds Y-5
    // through Y+5, eleven entries.
    val years = remember {
        val current = java.util.Calendar.getInstance()[java.util.Calendar.YEAR]
        ((current - 5)..(current + 5)).toList()
    }
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each item index maps into years, and the item content compares it with selectedYear,
        // which is passed as text.
        items(years.size, itemContent = LazyItemContent(years, selectedYear, onYearSelected))
    }
}

/**
 * The "yyyy-MM-dd" form that shift and appointment dates use; months here count from 0.
 */
private fun CalendarDate.toKey(): String =
    String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
