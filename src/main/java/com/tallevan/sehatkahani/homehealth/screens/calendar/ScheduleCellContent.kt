/*
 * Builds a column-scoped composable that hands the current shift and appointment lists, either of
 * which may be null, to ScheduleCellDetails. Because it reads each State's value inside the lambda
 * instead of at build time, the cell recomposes when either list changes.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.model.Appointment

internal fun ScheduleCellContent(
    shiftsState: State<List<LocalShift>?>,
    appointmentsState: State<List<Appointment>?>
): @Composable ColumnScope.() -> Unit = {
    // The modifier is left to its default.
    ScheduleCellDetails(
        shifts = shiftsState.value,
        appointments = appointmentsState.value
    )
}
