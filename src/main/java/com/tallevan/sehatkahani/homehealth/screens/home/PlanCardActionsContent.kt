/*
 * Chooses a plan card's action row from the appointment status. Pending shows the scheduled
 * actions, and PaymentPending shows a details label with a subscribe action. Any other status
 * shows a single Details button. The subscribe and details actions read the booked plan from
 * state, so state must be HomeState.Success when they run, or the cast throws.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.common.NormalButton
import com.tallevan.sehatkahani.homehealth.screens.common.PaymentPendingPlanCardActions
import com.tallevan.sehatkahani.homehealth.screens.common.ScheduledPlanCardActions
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

internal fun planCardActionsContent(
    status: AppointmentStatus,
    onPrimary: () -> Unit,
    onDetailsLabel: () -> Unit,
    onSubscribe: (Double, Int, String) -> Unit,
    state: HomeState,
    onDetails: (String) -> Unit,
): @Composable RowScope.() -> Unit = {
    when (status) {
        AppointmentStatus.Pending -> {
            ScheduledPlanCardActions(onPrimary, onDetailsLabel)
        }

        AppointmentStatus.PaymentPending -> {
            PaymentPendingPlanCardActions(
                onDetailsLabel,
                planSubscribeAction(onSubscribe, state),
            )
        }

        else -> {
            // Unlike planCardContent, this button passes a booking id through planDetailsAction
            // rather than calling a plain callback.
            NormalButton(
                stringResource(R.string.label_details),
                planDetailsAction(onDetails, state),
                containerColor = ThemeColors.color09,
            )
        }
    }
}
