/*
 * Zero-argument callback that asks the view model to close the captured shift, passing only its
 * id.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

import com.tallevan.sehatkahani.homehealth.data.models.LocalShift

/**
 * Mark-as-closed action for [ShiftsAndAppointments].
 */
internal class ShiftSelectAction(
    private val viewModel: MyBookingsViewModel,
    private val shift: LocalShift,
) : () -> Unit {
    override fun invoke() {
        viewModel.closeShift(shift.id)
    }
}
