package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.animation.b
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Nested [Function2] body for [MyBookingsScreen] — animated booking state content.
 */
internal class ShiftsTabContent(
    private val bookingsState: State<BookingsState>,
    private val viewModel: MyBookingsViewModel,
    private val onShiftAction: Function2<String, AppointmentsFilter, Unit>,
    private val onReload: Function0<Unit>,
    private val onUnauthorized: Function0<Unit>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Wraps TabContentSwitcher, handing it the view model and the callbacks.
     */
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1
        val changed = p2
        // The body is skipped only when the flag test and composer.skipping both hold. Otherwise
        // the state is read again.
        if ((changed and 0xb) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -1864656251,
                changed,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingsScreen.<anonymous>.<anonymous> (MyBookingsScreen.kt:137)",
            )
        }

        // The current state is read here and passed to b.b together with the label "Shifts".
        val state = getBookingsState(bookingsState)
        // The lambda key -1419561677 is the same number TabContentSwitcher uses as its trace key.
        b.b(
            state,
            null,
            null,
            null,
            "Shifts",
            null,
            composableLambda(
                composer,
                -1419561677,
                true,
                TabContentSwitcher(viewModel, onShiftAction, onReload, onUnauthorized),
            ),
            composer,
            1597440,
            46,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
