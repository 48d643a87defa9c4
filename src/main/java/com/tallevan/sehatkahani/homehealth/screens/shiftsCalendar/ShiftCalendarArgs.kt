/*
 * Reads the required bookingId from saved state. checkNotNull throws IllegalStateException when
 * the key is absent.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar

import androidx.lifecycle.SavedStateHandle

class ShiftCalendarArgs(
    val bookingId: String,
) {
    constructor(savedStateHandle: SavedStateHandle) : this(
        bookingId = checkNotNull(savedStateHandle.get<String>("bookingId")),
    )
}
