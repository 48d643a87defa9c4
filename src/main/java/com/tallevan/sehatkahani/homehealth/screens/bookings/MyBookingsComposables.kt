/*
 * Stores composable content as values on a singleton object, so each lambda is created once and
 * shared by every caller that passes it to a progress, icon or lazy-list item slot.
 */
package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tallevan.sehatkahani.homehealth.screens.common.ProgressBar
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color14
import com.sehatkahani.app.R

object MyBookingsComposables {
    /**
     * The receiver makes this usable only as content of an AnimatedVisibility-style scope.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        ProgressBar(color = Color.White)
    }

    /**
     * A null contentDescription marks the icon as decorative to accessibility services.
     */
    val calendarIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_show_calendar),
            tint = color14,
            contentDescription = null
        )
    }

    /**
     * The Int item index is ignored, so every item shows the same heading, icon and top padding.
     */
    val shiftScheduleLambda: @Composable LazyItemScope.(Int) -> Unit = {
        TitleWithIcon(
            text = stringResource(id = R.string.shift_schedule),
            icon = R.drawable.ic_location_dot_solid,
            modifier = Modifier.padding(top = 16.dp)
        )
    }

    /**
     * Also ignores its index and shows one fixed message in labelMedium style, tinted color14.
     */
    val notAssignedLambda: @Composable LazyItemScope.(Int) -> Unit = {
        Text(
            text = stringResource(id = R.string.shifts_not_assigned),
            style = MaterialTheme.typography.labelMedium,
            color = color14
        )
    }
}
