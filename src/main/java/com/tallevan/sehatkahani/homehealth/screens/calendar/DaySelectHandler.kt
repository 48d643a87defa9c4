package com.tallevan.sehatkahani.homehealth.screens.calendar

/**
 * Passes the index straight to state.selectDay, unchanged.
 */
private class DaySelectHandler(
    private val state: CalendarState
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        onDaySelected(index = p1)
    }

    fun onDaySelected(index: Int) {
        state.selectDay(day = index)
    }
}
