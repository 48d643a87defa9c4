package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.b2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Nested content of [FullWidthButtonInsideItem]: the button label shown inside the animated visibility block.
 */
internal class FullWidthButtonLabel(
    private val label: String,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * Has no skip check, so the label is drawn on every invocation.
     */
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        // Trace start and end sit behind the same check, so they stay paired while tracing is on.
        if (isTraceInProgress()) {
            traceEventStart(
                1988063717,
                p3,
                -1,
                "com.tallevan.sehatkahani.homehealth.screens.bookings.FullWidthButtonInsideItem.<anonymous>.<anonymous> (MyBookingsScreen.kt:561)",
            )
        }

        // The style is built on each call. 14 sp text on a 19 sp line height leaves 5 sp of
        // leading.
        b2.b(
            label,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            TextAlign.Companion.a(),
            0L,
            0,
            false,
            0,
            0,
            null,
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.sp,
                fontWeight = FontWeight.Companion.e(),
                fontFamily = ThemeTypography.urbanistFontFamily,
            ),
            p2,
            0,
            0,
            65022,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
