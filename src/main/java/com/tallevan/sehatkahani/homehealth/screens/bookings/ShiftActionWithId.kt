package com.tallevan.sehatkahani.homehealth.screens.bookings

import com.tallevan.sehatkahani.homehealth.data.models.LocalShift

/**
 * Details click handler for [ShiftsAndAppointments].
 */
internal class ShiftActionWithId(
    private val onShiftAction: (String, String) -> Unit,
    private val shift: LocalShift,
    private val viewModel: MyBookingsViewModel,
) : () -> Unit {
    /**
     * Sends the captured shift's id together with the booking args' booking id, read at click time
     * rather than at construction.
     */
    override fun invoke() {
        onShiftAction(shift.id, viewModel.bookingArgs.bookingId)
    }
}
