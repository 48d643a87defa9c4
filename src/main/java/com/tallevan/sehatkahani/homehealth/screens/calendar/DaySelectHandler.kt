/*
 * Forwards a tapped day index unchanged to the shared calendar state's selectDay, as a plain (Int)
 * -> Unit callback.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

private class DaySelectHandler(
    private val state: CalendarState
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onDaySelected(index = index)
    }

    fun onDaySelected(index: Int) {
        state.selectDay(day = index)
    }
}
