/*
 * Holds the chosen date and time slot plus flags for booking progress, completion, error and
 * unauthorized replies, all unset by default.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import com.tallevan.sehatkahani.homehealth.model.CalendarDate
import com.tallevan.sehatkahani.homehealth.screens.slots.TimeSlot2

data class BookingUiState(
    val date: CalendarDate? = null,
    val slot: TimeSlot2? = null,
    val isBooked: Boolean = false,
    val isBooking: Boolean = false,
    val isError: Boolean = false,
    val unauthorized: Boolean = false
)
