package com.tallevan.sehatkahani.homehealth.screens.calendar

import com.tallevan.sehatkahani.homehealth.model.CalendarDate

/**
 * What ScheduleCalendar reads and drives: the month shown as a grid of days, its title, and the
 * selection. Months use java.util.Calendar numbering, where 0 is January.
 */
interface CalendarState {
    val today: CalendarDate
    val days: List<CalendarDate>
    val title: String

    fun selectMonth(month: Int)

    fun selectDay(day: Int)

    fun selectYear(year: Int)

    fun nextMonth()

    fun previousMonth()

    /**
     * While disabled, selection and navigation are ignored.
     */
    fun setEnabled(enabled: Boolean)
}
