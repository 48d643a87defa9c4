package com.tallevan.sehatkahani.homehealth.screens.calendar

import androidx.compose.foundation.layout.n
import androidx.compose.runtime.m
import androidx.compose.runtime.o
import androidx.compose.runtime.o1

/**
 * Gives ScheduleCellDetails whatever the shift and appointment states hold at each call. Either
 * list may be null.
 */
private class ScheduleCellContent(
    private val shiftsState: o1<List<Shift>?>,
    private val appointmentsState: o1<List<Appointment>?>
) : (n, m, Int) -> Unit {
    /**
     * p1 is never read. Only the composer and the change flags are used.
     */
    override fun invoke(p1: n, p2: m, p3: Int) {
        val composer: m = p2
        val changed = p3

        // Nothing changed and the composer may skip: jump to the end of the group
        if ((changed and 0x51) == 16 && composer.t()) {
            composer.C()
            return
        }
        if (o.D()) {
            o.P(
                -892053528,
                changed,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.calendar.CalendarBody.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScheduleCalendar.kt:389)"
            )
        }
        // The first argument is left to its default (mask 1)
        ScheduleCellDetails(
            null,
            shiftsState.readShifts(),
            appointmentsState.readAppointments(),
            composer,
            0x240,
            1
        )
        if (o.D()) {
            o.O()
        }
    }
}
