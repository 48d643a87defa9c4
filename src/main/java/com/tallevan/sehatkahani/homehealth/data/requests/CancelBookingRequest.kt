/*
 * Request body for cancelCurrentBooking; status defaults to "Cancelled", so callers normally pass
 * no arguments.
 */
package com.tallevan.sehatkahani.homehealth.data.requests

data class CancelBookingRequest(
    val status: String = "Cancelled"
)
