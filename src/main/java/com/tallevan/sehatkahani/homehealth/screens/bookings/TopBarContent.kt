package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Top-bar action content for [MyBookingsScreen]: the calendar icon button.
 */
internal fun TopBarContent(
    onAction: (String) -> Unit,
    viewModel: MyBookingsViewModel,
): @Composable RowScope.() -> Unit = {
    // A fresh TopBarActionClick is built on each recomposition. It reads the booking args only
    // at click time, so the booking id it passes is current when clicked.
    IconButton(
        onClick = TopBarActionClick(onAction, viewModel),
        content = MyBookingsComposables.calendarIconLambda,
    )
}
