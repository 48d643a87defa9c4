/*
 * Holds shared Compose lambdas that screens pass into slot parameters: a back-arrow icon, several
 * no-op row slots, a white "try again" label and a preview that draws a PlanCard for a sample plan
 * in the pending state. Each one is a stored value, so callers reference the property rather than
 * writing their own lambda inline.
 */
package com.tallevan.sehatkahani.homehealth.screens.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.tallevan.sehatkahani.homehealth.model.Plan
import com.sehatkahani.app.R

internal object CommonComposables {
    /**
     * The icon has a null contentDescription, which marks it as decorative to accessibility
     * services.
     */
    val backArrowLambda: (@Composable () -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.round_arrow_back_ios_new_24),
            contentDescription = null
        )
    }

    /**
     * A no-op RowScope slot for callers that must supply row content but want nothing drawn.
     */
    val emptyRowContent: (@Composable RowScope.() -> Unit) = {}

    /**
     * Does the same as emptyRowContent: it draws nothing.
     */
    val emptyRowContentAlt: (@Composable RowScope.() -> Unit) = {}

    /**
     * Takes labelMedium from the theme but fixes the size at 15sp and the colour at white,
     * whatever the theme says.
     */
    val tryAgainLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.try_again),
            color = Color.White,
            style = MaterialTheme.typography.labelMedium.copy(fontSize = 15.sp)
        )
    }

    /**
     * Passed as the preview card's actions so no extra action content is drawn.
     */
    val planCardEmptyLambda: @Composable RowScope.() -> Unit = {}

    // Preview of a plan card in the pending state.
    val planCardPreviewLambda: @Composable () -> Unit = {
        val plan =
            Plan("", "1 Attendant + 1 General Physician + Physiotherapist", "",
                10, "2 Months",
                "palliative", "1800", true,
                1, "", "")
        PlanCard(plan = plan,
            actions = planCardEmptyLambda,
            status = AppointmentStatus.fromLabel("Pending"))
    }

    /**
     * Another no-op RowScope slot, with the same effect as planCardEmptyLambda.
     */
    val emptyPlanCardLambda: @Composable RowScope.() -> Unit = {}
}
