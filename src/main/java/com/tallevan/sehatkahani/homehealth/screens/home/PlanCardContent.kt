/*
 * Chooses a plan card's action row from the status alone. Pending shows the scheduled actions
 * wired to onPrimary and onDetails, and every other status shows one Details button.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.common.NormalButton
import com.tallevan.sehatkahani.homehealth.screens.common.ScheduledPlanCardActions
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

internal fun planCardContent(
    status: AppointmentStatus,
    onPrimary: () -> Unit,
    onDetails: () -> Unit,
): @Composable RowScope.() -> Unit = {
    if (status == AppointmentStatus.Pending) {
        ScheduledPlanCardActions(onPrimary, onDetails)
    } else {
        // Here onDetails serves both branches and takes no booking id, unlike in
        // planCardActionsContent.
        NormalButton(
            stringResource(R.string.label_details),
            onDetails,
            containerColor = ThemeColors.color09,
        )
    }
}
