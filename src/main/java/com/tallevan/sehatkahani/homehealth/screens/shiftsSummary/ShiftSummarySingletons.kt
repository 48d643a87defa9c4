/*
 * Shared composable lambda for a booking item column: adds a 16 dp spacer and ignores the padding
 * passed in.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ShiftSummarySingletons {
    /**
     * Exposed as a static field, so callers reuse one lambda instance.
     */
    @JvmField
    val bookingItemContent: @Composable ColumnScope.(PaddingValues) -> Unit = { _ ->
        Spacer(modifier = Modifier.height(16.dp))
    }
}
