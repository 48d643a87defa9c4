package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.foundation.layout.w0
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tallevan.sehatkahani.homehealth.data.models.PlanDiscountResponse
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.common.normalButton
import com.tallevan.sehatkahani.homehealth.screens.common.paymentPendingPlanCardActions
import com.tallevan.sehatkahani.homehealth.screens.common.scheduledPlanCardActions
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

/**
 * Chooses the card's actions by status: Pending and PaymentPending each get a two-action row, and
 * every other status gets one details button.
 */
internal fun planCardActionsContent(
    status: AppointmentStatus,
    onPrimary: () -> Unit,
    onDetailsLabel: () -> Unit,
    onSubscribe: (Double, PlanDiscountResponse?, String) -> Unit,
    state: HomeState,
    onDetails: (String) -> Unit,
): @Composable w0.() -> Unit = {
    when (status) {
        AppointmentStatus.Pending -> {
            scheduledPlanCardActions(onPrimary, onDetailsLabel)
        }

        AppointmentStatus.PaymentPending -> {
            // The subscribe lambda reads the booked plan from state only when invoked, so state
            // must be HomeState.Success by then or the cast throws.
            paymentPendingPlanCardActions(
                onDetailsLabel,
                planSubscribeAction(onSubscribe, state),
            )
        }

        else -> {
            // The details action passes the booked plan id, so this branch also needs
            // HomeState.Success at click time.
            normalButton(
                stringResource(R.string.label_details),
                planDetailsAction(onDetails, state),
                backgroundColor = ThemeColors.getColor09(),
            )
        }
    }
}
