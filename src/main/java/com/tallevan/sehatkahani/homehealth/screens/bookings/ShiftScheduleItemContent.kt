package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus

/**
 * Action area of a lazy shift schedule item. The action is chosen from the group's status key,
 * not from any field of the shift.
 */
internal fun ShiftScheduleItemContent(
    entry: Map.Entry<Any?, Any?>,
    viewModel: MyBookingsViewModel,
    shift: LocalShift,
    onShiftAction: (String, String) -> Unit,
): @Composable ColumnScope.(PaddingValues) -> Unit = { padding ->
    // The cast throws ClassCastException unless the entry key is a ShiftStatus.
    when (entry.key as ShiftStatus) {
        // Active, missed and closed shifts all get the details button, padded by the given
        // padding values.
        ShiftStatus.ACTIVE,
        ShiftStatus.MISSED,
        ShiftStatus.CLOSED,
        -> {
            DetailsButton(
                ShiftActionWithId(onShiftAction, shift, viewModel),
                Modifier.padding(padding),
            )
        }

        // Only visited shifts can be marked closed from here.
        ShiftStatus.VISITED -> {
            MarkAsClosedButton(
                ShiftSelectAction(viewModel, shift),
                Modifier.padding(padding),
            )
        }

        // Pending shifts get no button, only a 16 dp spacer.
        ShiftStatus.PENDING -> {
            Spacer(Modifier.height(16.dp))
        }
    }
}
