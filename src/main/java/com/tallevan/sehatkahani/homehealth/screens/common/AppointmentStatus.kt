/*
 * Maps an appointment's status label to a fixed set of display styles. Each style carries a string
 * resource for its label plus background and content colors. fromLabel is the entry point: it
 * matches the exact label text and falls back to Unknown for anything else, including null.
 */
package com.tallevan.sehatkahani.homehealth.screens.common

import androidx.compose.ui.graphics.Color
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

sealed class AppointmentStatus(
    val labelRes: Int,
    val backgroundColor: Color,
    val contentColor: Color
) {
    companion object {
        /**
         * Matching is exact and case-sensitive, so "active" or "Payment pending" both give
         * Unknown.
         */
        fun fromLabel(label: String?): AppointmentStatus =
            when (label) {
                "Active" -> Active
                "Pending" -> Pending
                "Completed" -> Completed
                "Cancelled" -> Cancelled
                "Payment Pending" -> PaymentPending
                else -> Unknown
            }
    }

    /**
     * Its labelRes of -1 is not a real string resource, and both of its colors are white, so it
     * has no visible label of its own.
     */
    data object Unknown : AppointmentStatus(
        labelRes = -1,
        backgroundColor = Color.White,
        contentColor = Color.White
    )

    /**
     * Pending, PaymentPending and Cancelled share the color17/color16 pair, while Active and
     * Completed share color19/color18.
     */
    data object Pending : AppointmentStatus(
        labelRes = R.string.appointment_scheduled,
        backgroundColor = ThemeColors.color17,
        contentColor = ThemeColors.color16
    )

    data object PaymentPending : AppointmentStatus(
        labelRes = R.string.payment_pending,
        backgroundColor = ThemeColors.color17,
        contentColor = ThemeColors.color16
    )

    data object Active : AppointmentStatus(
        labelRes = R.string.active,
        backgroundColor = ThemeColors.color19,
        contentColor = ThemeColors.color18
    )

    data object Completed : AppointmentStatus(
        labelRes = R.string.completed,
        backgroundColor = ThemeColors.color19,
        contentColor = ThemeColors.color18
    )

    data object Cancelled : AppointmentStatus(
        labelRes = R.string.cancelled,
        backgroundColor = ThemeColors.color17,
        contentColor = ThemeColors.color16
    )
}
