package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Nested [LazyListScope.items] `itemContent` callback for shifts lists.
 */
class ShiftItemContent(
    private val shifts: List<LocalShift>,
    private val entry: Map.Entry<Any?, Any?>,
    private val viewModel: MyBookingsViewModel,
    private val onShiftAction: Function2<String, AppointmentsFilter, Unit>,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        var changed = p4
        val composer = p3
        // Missing flags for the scope and the index are filled in by comparing with their previous
        // values.
        if ((p4 and 0xe) == 0) {
            changed = changed or if (composer.changed(p1)) 4 else 2
        }
        if ((p4 and 0x70) == 0) {
            changed = changed or if (composer.changed(p2)) 32 else 16
        }
        if ((changed and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                changed,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)",
            )
        }

        // shifts[p2] throws IndexOutOfBoundsException when the index is outside shifts. The item
        // count must come from this list.
        val shift = shifts[p2]
        // (changed and 0xe) is at most 14, and shifting it right by 3 gives at most 1. Since 1 and
        // 14 is 0, the flags passed are always 384.
        ShiftScheduleItem(
            shift,
            entry.key as ShiftStatus,
            composableLambda(
                composer,
                231399567,
                true,
                ShiftScheduleItemContent(entry, viewModel, shift, onShiftAction),
            ),
            null,
            composer,
            (((changed and 0xe) shr 3) and 14) or 384,
            8,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
