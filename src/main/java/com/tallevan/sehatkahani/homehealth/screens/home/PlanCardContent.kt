package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.foundation.layout.w0
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.common.normalButton
import com.tallevan.sehatkahani.homehealth.screens.common.scheduledPlanCardActions
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

/**
 * Only Pending gets the scheduled two-action row; every other status shows a single details
 * button, and onPrimary is never invoked for them.
 */
internal fun planCardContent(
    status: AppointmentStatus,
    onPrimary: () -> Unit,
    onDetails: () -> Unit,
): @Composable w0.() -> Unit = {
    if (status == AppointmentStatus.Pending) {
        // onPrimary and onDetails are passed through unchanged in this order.
        scheduledPlanCardActions(onPrimary, onDetails)
    } else {
        normalButton(
            stringResource(R.string.label_details),
            onDetails,
            backgroundColor = ThemeColors.getColor09(),
        )
    }
}
