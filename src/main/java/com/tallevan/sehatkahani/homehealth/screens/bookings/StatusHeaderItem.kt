package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Status label item for one [ShiftStatus] group in the shift schedule list.
 */
internal class StatusHeaderItem(
    private val entry: Map.Entry<Any?, Any?>,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val composer = p3
        // The flag test and composer.skipping are combined. When both hold, nothing is traced or
        // drawn.
        if ((p4 and 0x281) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -1291040668,
                p4,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.bookings.ShiftsAndAppointments.<anonymous>.<anonymous>.<anonymous> (MyBookingsScreen.kt:292)",
            )
        }

        // The cast throws ClassCastException unless the entry key is a ShiftStatus, so the grouped
        // map must be keyed by status.
        ShiftStatusText(entry.key as ShiftStatus, null, composer, 0, 2)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
