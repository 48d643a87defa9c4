/*
 * Holds composable lambdas built once and shared: an empty column body, a YearPicker call with a
 * fixed year string and a callback ignoring its Int, and that call wrapped in a full-size Surface.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ScheduleCalendarSingletons {
    private val NoOpIntLambda: (Int) -> Unit = { _ -> }

    val sizedBoxContent: @Composable ColumnScope.() -> Unit = {
    }

    val textContent: @Composable () -> Unit = {
        YearPicker(NoOpIntLambda, "2023")
    }

    val buttonContent: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = textContent
        )
    }
}
