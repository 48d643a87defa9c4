package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus

/**
 * [androidx.compose.foundation.lazy.LazyListScope.items] `itemContent` callback for shifts lists.
 */
internal fun ShiftItemContent(
    shifts: List<LocalShift>,
    entry: Map.Entry<Any?, Any?>,
    viewModel: MyBookingsViewModel,
    onShiftAction: (String, String) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    // shifts[index] throws IndexOutOfBoundsException when the index is outside shifts. The item
    // count must come from this list.
    val shift = shifts[index]
    ShiftScheduleItem(
        shift,
        entry.key as ShiftStatus,
        ShiftScheduleItemContent(entry, viewModel, shift, onShiftAction),
    )
}
