/*
 * Builds a top-bar actions slot holding one back-arrow icon button that calls onClick when
 * pressed.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sehatkahani.app.R

internal fun elevatedTopBarActions(onClick: () -> Unit): @Composable RowScope.() -> Unit = {
    IconButton(onClick = onClick) {
        // contentDescription is null, so the button carries no spoken label.
        Icon(
            painter = painterResource(id = R.drawable.icon_arrow_back),
            contentDescription = null,
        )
    }
}
