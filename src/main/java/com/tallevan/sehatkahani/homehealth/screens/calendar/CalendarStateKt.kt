/*
 * Remembers a CalendarState2 through its Saver; enabled is applied only at first creation, because
 * restoring skips this block and starts enabled.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberCalendarState(
    enabled: Boolean = true,
    initialMonth: Int? = null,
    initialYear: Int? = null
): CalendarState {
    return rememberSaveable(saver = CalendarState2.Saver) {
        CalendarState2(initialMonth, initialYear).apply {
            setEnabled(enabled)
        }
    }
}
