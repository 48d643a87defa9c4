package com.tallevan.sehatkahani.homehealth.screens.bookings

import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Details click handler for [ShiftsAndAppointments].
 */
internal class ShiftActionWithId(
    private val onShiftAction: Function2<String, AppointmentsFilter, Unit>,
    private val shift: LocalShift,
    private val viewModel: MyBookingsViewModel,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Sends the captured shift's id together with the saved filter, read at click time rather than
     * at construction.
     */
    override fun invoke() {
        onShiftAction(shift.id, viewModel.savedFilter.value)
    }
}
