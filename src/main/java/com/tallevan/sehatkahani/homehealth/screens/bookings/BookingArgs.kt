/*
 * Pulls the bookingId navigation argument out of saved state; a missing value throws.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.lifecycle.SavedStateHandle

class BookingArgs(val bookingId: String) {
    constructor(savedStateHandle: SavedStateHandle) : this(
        checkNotNull(savedStateHandle.get<Any>("bookingId")) as String
    )
}
