/*
 * Keeps a month calendar's state on one java.util.Calendar cursor and exposes the day grid and
 * title as Compose state, so readers recompose when they change. Each navigation method checks the
 * enabled flag, moves the cursor, then calls refreshTitle. That copies month and year into
 * displayedDate, rewrites the title and rebuilds the grid, so it must follow any cursor move.
 * Months are zero-based, as in Calendar.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import com.tallevan.sehatkahani.homehealth.model.CalendarDate
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class CalendarState2(
    initialMonth: Int?,
    initialYear: Int?,
) : CalendarState {
    private val calendar = Calendar.getInstance()
    /**
     * Read before init repositions the shared calendar, so it holds the current date.
     */
    override val today = CalendarDate(
        day = calendar[DAY_OF_MONTH],
        month = calendar[MONTH],
        year = calendar[YEAR]
    )
    private var displayedDate: CalendarDate = CalendarDate(
        month = initialMonth ?: today.month,
        year = initialYear ?: today.year
    )
    /**
     * Day 0 matches no grid cell, so nothing shows as selected until selectDay runs.
     */
    private var selectedDate: CalendarDate = CalendarDate(0, displayedDate.month, displayedDate.year)

    private val daysState = mutableStateOf(listOf<CalendarDate>())
    override val days: List<CalendarDate> get() = daysState.value

    private val titleState = mutableStateOf("${monthName(displayedDate.month)} ${displayedDate.year}")
    override val title: String get() = titleState.value

    private var enabled = true
    fun isEnabled(): Boolean = enabled

    companion object {
        /**
         * Only the displayed month and year survive saving; a restored instance starts enabled
         * with no selected day.
         */
        val Saver = listSaver<CalendarState2, Any>(
            save = { listOf(it.displayedDate.month, it.displayedDate.year) },
            restore = { CalendarState2(it[0] as Int?, it[1] as Int?) }
        )
    }

    init {
        // Points the cursor at the displayed month's first day so rebuildDays reads that month's
        // length from it.
        calendar.set(displayedDate.year, displayedDate.month, 1)
        rebuildDays()
    }

    override fun selectMonth(month: Int) {
        if (!isEnabled()) return
        if (month == displayedDate.month) return

        // Resetting to day 1 first keeps a late day from overflowing; from January 31, setting
        // February would otherwise roll into March.
        calendar[DAY_OF_MONTH] = 1
        calendar[MONTH] = month
        refreshTitle()
    }

    override fun selectDay(day: Int) {
        if (!isEnabled()) return

        // A day past the month's end rolls the lenient calendar forward, and refreshTitle then
        // shows the later month.
        calendar[DAY_OF_MONTH] = day
        selectedDate = displayedDate.copy(day = day)
        refreshTitle()
    }

    override fun selectYear(year: Int) {
        if (!isEnabled()) return
        if (year == displayedDate.year) return

        calendar[DAY_OF_MONTH] = 1
        calendar[YEAR] = year
        refreshTitle()
    }

    override fun nextMonth() {
        shiftMonth(1)
    }

    override fun previousMonth() {
        shiftMonth(-1)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun shiftMonth(amount: Int) {
        if (!isEnabled()) return

        calendar[DAY_OF_MONTH] = 1
        calendar.add(MONTH, amount)
        refreshTitle()
    }

    private fun daysInMonth(): Int {
        val temp = Calendar.getInstance()
        temp[DAY_OF_MONTH] = 1
        temp[YEAR] = displayedDate.year
        // With zero-based months, month - 1 is the month before the displayed one; for January it
        // is -1, which the lenient calendar reads as December of the prior year.
        temp[MONTH] = displayedDate.month - 1
        temp[DAY_OF_MONTH] = temp.getActualMaximum(DAY_OF_MONTH)
        return temp[DAY_OF_MONTH]
    }

    private fun blankDays(lastDayOfMonth: Int): Int {
        val day = Calendar.getInstance()
        day[displayedDate.year, displayedDate.month - 1] = lastDayOfMonth
        // Gives 0 for Sunday through 6 for Saturday, for the previous month's last day.
        return day[DAY_OF_WEEK] - 1
    }

    private fun monthName(month: Int): String {
        return when (month) {
            0 -> "January"
            1 -> "February"
            2 -> "March"
            3 -> "April"
            4 -> "May"
            5 -> "June"
            6 -> "July"
            7 -> "August"
            8 -> "September"
            9 -> "October"
            10 -> "November"
            11 -> "December"
            else -> ""
        }
    }

    private fun getDaysInMonthForRange(
        daysRange: IntRange,
        monthPadding: Int = 0
    ): List<CalendarDate> {
        return daysRange.map { day ->
            val date = CalendarDate(day, displayedDate.month + monthPadding, displayedDate.year)
            date.copy(
                isSelected = date == selectedDate,
                isToday = date == today,
                ofSelectedMonth = monthPadding == 0
            )
        }
    }

    private fun getCurrentMonthDays(dayRange: IntRange): List<CalendarDate> {
        return getDaysInMonthForRange(dayRange)
    }

    private fun getNextMonthDays(dayRange: IntRange): List<CalendarDate> {
        return getDaysInMonthForRange(dayRange, 1)
    }

    private fun getPreviousMonthDays(dayRange: IntRange): List<CalendarDate> {
        return getDaysInMonthForRange(dayRange, -1)
    }

    // Grid: trailing days of the previous month, the displayed month, then leading days of the next month.
    private fun rebuildDays() {
        val days = daysInMonth()
        val firstDayOfWeek = blankDays(days)
        // Example: a previous month of 31 days ending on a Wednesday gives firstDayOfWeek 3, so
        // cells 28..31 lead, then 1..endDate, then next-month days 1..9, or 1..10 when the
        // displayed month is February (index 1).
        val previousLastDayOfMonth = days - firstDayOfWeek
        val endDate: Int = calendar.getActualMaximum(DAY_OF_MONTH)
        val maxDaysInCalendar = if (displayedDate.month == 1) 13 else 12
        val newDays = buildList {
            addAll(getPreviousMonthDays(previousLastDayOfMonth..days))
            addAll(getCurrentMonthDays(1..endDate))
            addAll(getNextMonthDays(1..maxDaysInCalendar - firstDayOfWeek))
        }
        setDays(newDays)
    }

    private fun refreshTitle() {
        displayedDate = displayedDate.copy(
            month = calendar[MONTH],
            year = calendar[YEAR]
        )
        setTitle("${monthName(displayedDate.month)} ${displayedDate.year}")
        rebuildDays()
    }

    fun setDays(days: List<CalendarDate>) {
        daysState.value = days
    }

    fun setTitle(title: String) {
        titleState.value = title
    }
}
