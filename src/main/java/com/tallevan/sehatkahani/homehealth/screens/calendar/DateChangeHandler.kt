package com.tallevan.sehatkahani.homehealth.screens.calendar

/**
 * Passes the grid day straight to state.selectDay, unchanged.
 */
private class DateChangeHandler(
    private val state: CalendarState
) : (Int) -> Unit {
    override fun invoke(dayOfGrid: Int) {
        onDateChanged(dayOfGrid = dayOfGrid)
    }

    fun onDateChanged(dayOfGrid: Int) {
        state.selectDay(day = dayOfGrid)
    }
}
