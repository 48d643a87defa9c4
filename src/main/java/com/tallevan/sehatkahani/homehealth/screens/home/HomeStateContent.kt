/*
 * Maps each HomeState to the bottom content shown inside an AnimatedContent block. Success gets a
 * help-and-support button that opens the dialer, and NotFound gets a hint plus a button for
 * booking with a case manager. The context only feeds dialSupportAction, and onBookAppointment is
 * passed through unchanged. All strings and colors are resolved during composition.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

/**
 * Picks bottom content per HomeState. States other than Success and NotFound render nothing inside
 * the animated content.
 */
internal fun homeStateContent(
    context: Context,
    onBookAppointment: () -> Unit,
): @Composable AnimatedContentScope.(HomeState) -> Unit = { targetUiState ->
    when (targetUiState) {
        is HomeState.Success -> {
            // Each composition of this branch builds a fresh dial lambda from context.
            FullWidthButton(
                stringResource(R.string.help_and_support),
                ThemeColors.color09,
                dialSupportAction(context),
            )
        }

        // NotFound stacks the padded hint text above the booking button in a Column.
        HomeState.NotFound -> {
            Column {
                // The 64dp top padding applies only to the hint, not the button below it.
                Text(
                    stringResource(R.string.dont_know_how_to_book),
                    modifier = Modifier.padding(top = 64.dp),
                    color = ThemeColors.color10,
                    style = MaterialTheme.typography.titleMedium,
                )
                // onBookAppointment runs as given, with no plan type attached.
                FullWidthButton(
                    stringResource(R.string.book_appointment_with_case_manager),
                    ThemeColors.color08,
                    onBookAppointment,
                )
            }
        }

        else -> {}
    }
}
