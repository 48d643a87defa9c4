package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus

/**
 * Status label item for one [ShiftStatus] group in the shift schedule list.
 */
internal fun StatusHeaderItem(
    entry: Map.Entry<Any?, Any?>,
): @Composable LazyItemScope.(Int) -> Unit = {
    // The cast throws ClassCastException unless the entry key is a ShiftStatus, so the grouped
    // map must be keyed by status.
    ShiftStatusText(entry.key as ShiftStatus)
}
