package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.b1
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.y0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Nested [Function4] body for lazy shift schedule items.
 */
internal class ShiftScheduleItemContent(
    private val entry: Map.Entry<Any?, Any?>,
    private val viewModel: MyBookingsViewModel,
    private val shift: LocalShift,
    private val onShiftAction: Function2<String, AppointmentsFilter, Unit>,
) : Lambda<Unit>(4), Function4<ColumnScope, PaddingValues, Composer, Int, Unit> {
    /**
     * The action is chosen from the group's status key, not from any field of the shift.
     */
    override fun invoke(
        p1: ColumnScope,
        p2: PaddingValues,
        p3: Composer,
        p4: Int,
    ) {
        var changed = p4
        val composer = p3
        // With no caller flag for the padding, it is compared here: 32 marks it changed, 16
        // unchanged.
        if ((p4 and 0x70) == 0) {
            changed = changed or if (composer.changed(p2)) 32 else 16
        }
        // The body is skipped only when the combined flags and composer.skipping allow it.
        if ((changed and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                231399567,
                changed,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.bookings.ShiftsAndAppointments.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyBookingsScreen.kt:302)",
            )
        }

        // The cast throws ClassCastException unless the entry key is a ShiftStatus.
        val status = entry.key as ShiftStatus
        when (status) {
            // Active, missed and closed shifts all get the details button, padded by the given
            // padding values.
            ShiftStatus.ACTIVE,
            ShiftStatus.MISSED,
            ShiftStatus.CLOSED,
            -> {
                composer.startReplaceableGroup(-562783893)
                DetailsButton(
                    ShiftActionWithId(onShiftAction, shift, viewModel),
                    Modifier.padding(p2),
                    composer,
                    0,
                    0,
                )
                composer.endReplaceableGroup()
            }

            // Only visited shifts can be marked closed from here.
            ShiftStatus.VISITED -> {
                composer.startReplaceableGroup(-562784336)
                MarkAsClosedButton(
                    ShiftSelectAction(viewModel, shift),
                    Modifier.padding(p2),
                    composer,
                    0,
                    0,
                )
                composer.endReplaceableGroup()
            }

            // Pending shifts get no button. b1.a is given 16 dp instead.
            ShiftStatus.PENDING -> {
                composer.startReplaceableGroup(-562783344)
                b1.a(
                    y0.n(Modifier, 16.dp),
                    composer,
                    6,
                )
                composer.endReplaceableGroup()
            }

            else -> {
                // Other statuses draw nothing but still open and close a group.
                composer.startReplaceableGroup(-562783203)
                composer.endReplaceableGroup()
            }
        }

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
