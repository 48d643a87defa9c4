package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.e0
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Nested top-bar action content for [MyBookingsScreen].
 */
internal class TopBarContent(
    private val onAction: Function1<AppointmentsFilter, Unit>,
    private val viewModel: MyBookingsViewModel,
) : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        val composer = p2
        val changed = p3
        // The body is skipped only when the flag test and composer.skipping both hold.
        if ((changed and 0x51) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        if (isTraceInProgress()) {
            traceEventStart(
                375000748,
                changed,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingsScreen.<anonymous>.<anonymous> (MyBookingsScreen.kt:117)",
            )
        }

        // A fresh TopBarActionClick is built on each recomposition. It reads the saved filter only
        // at click time, so the filter it passes is current when clicked.
        e0.a(
            TopBarActionClick(onAction, viewModel),
            null,
            false,
            null,
            null,
            MyBookingsComposables.instance.getTopBarActionContent(),
            composer,
            196608,
            30,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
