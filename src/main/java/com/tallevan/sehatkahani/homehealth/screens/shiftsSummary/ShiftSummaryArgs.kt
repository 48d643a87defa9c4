/*
 * Reads the required shiftId and bookingId navigation arguments from a SavedStateHandle, failing
 * fast when either is missing.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import androidx.lifecycle.SavedStateHandle

class ShiftSummaryArgs(val shiftId: String, val bookingId: String) {
    constructor(savedStateHandle: SavedStateHandle) : this(
        checkNotNull(savedStateHandle["shiftId"]),
        checkNotNull(savedStateHandle["bookingId"])
    )
}
