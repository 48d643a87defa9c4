/*
 * Renders the medications part of a shift summary from the UI state of the shift-summary view
 * model. MedicationsScreen collects that state, wraps it in a Scaffold with a back-enabled top
 * bar, and passes the state and the same view model to MedicationsScreenContent.
 * MedicationsScreenContent switches between success, loading and error views. On success it lists
 * the shift's medications as cards shaded by whether each was given, then shows the
 * extra-medication text inside a SmokyBox. The error view retries through the view model and tells
 * the caller when the error is an unauthorized one.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.model.Medication
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.MediumSizeTitle
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import com.sehatkahani.app.R

/**
 * Draws one medication row whose colours depend only on the given flag. When given is true, the
 * card uses color08 and the icon and text keep their default colours. When it is false, the
 * container colour is unspecified, so the card default applies, and the icon and text are tinted
 * color07.
 */
@Composable
fun MedicationCard(
    medication: Medication,
    given: Boolean,
    modifier: Modifier = Modifier
) {
    ElevatedCard(
        modifier = modifier.fillMaxWidth(),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 3.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = if (given) ThemeColors.color08 else Color.Unspecified
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(16.dp)
        ) {
            // The content description is null, which marks the icon as decorative; the medication
            // name next to it carries the meaning.
            Icon(
                painter = painterResource(id = R.drawable.ic_pills),
                contentDescription = null,
                tint = if(given) Color.Unspecified else ThemeColors.color07
            )

            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = medication.name,
                style = MaterialTheme.typography.bodyLarge,
                color = if(given) Color.Unspecified else ThemeColors.color07
            )
        }
    }
}

/**
 * The model parameter defaults to a Hilt-provided ShiftSummaryViewModel. That one instance
 * supplies the state and also receives the retry calls made further down.
 */
@Composable
fun MedicationsScreen(
    onBackPressed: () -> Unit,
    onUnauthorized: () -> Unit,
    modifier: Modifier = Modifier,
    model: ShiftSummaryViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, and every new emission recomposes the screen with the
    // latest state.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The Scaffold's inner padding goes to the content, so the content starts below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            ElevatedHomeHealthTopBar(
                title = stringResource(id = R.string.medications),
                onBackPressed = onBackPressed
            )
        }
    ) { innerPadding ->
        MedicationsScreenContent(
            modifier = Modifier.padding(innerPadding),
            uiState = uiState,
            viewModel = model,
            onUnauthorized = onUnauthorized
        )
    }
}

/**
 * The given modifier is applied inside each state branch, not to AnimatedContent, so every branch
 * picks up the Scaffold padding.
 */
@Composable
fun MedicationsScreenContent(
    uiState: ShiftSummaryUiState,
    viewModel: ShiftSummaryViewModel,
    onUnauthorized: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The transition is keyed on the whole state value, so an unequal Success also animates, not
    // only a change between Success, Loading and Error.
    AnimatedContent(targetState = uiState, label = "Medications Screen") { state ->
        when (state) {
            is ShiftSummaryUiState.Success -> {
                // The Scaffold padding comes first and the 16dp after it. verticalScroll lets a
                // long medication list scroll past the screen height.
                Column(
                    modifier = modifier
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    Column {
                        Spacer(modifier = Modifier.height(8.dp))
                        val medications = state.shift.medications
                        // A null medications list draws no cards, and so does an empty one; the
                        // extra-medications section below still shows.
                        medications?.forEach { medication ->
                            MedicationCard(
                                medication = medication,
                                given = medication.given,
                                modifier = Modifier.padding(bottom = 16.dp)
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                    MediumSizeTitle(text = stringResource(id = R.string.extra_medications))

                    SmokyBox(modifier = Modifier
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .wrapContentHeight()) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            val extraMedications = state.shift.extraMedication
                            // Null or empty text falls back to the "na" string resource. A string
                            // made only of spaces is not empty, so it is shown as it is.
                            val medicationsText = if (extraMedications.isNullOrEmpty()) {
                                stringResource(id = R.string.na)
                            } else {
                                extraMedications
                            }

                            // minLines = 5 keeps the box at least five lines tall, even for the
                            // one-word placeholder.
                            Text(
                                text = medicationsText,
                                color = ThemeColors.color07,
                                minLines = 5,
                                style = TextStyle(
                                    fontFamily = ThemeTypography.urbanistFontFamily,
                                    fontWeight = FontWeight.W400,
                                    fontSize = 16.sp,
                                )
                            )
                        }
                    }
                }
            }

            // Loading is matched as a single object, not by type.
            ShiftSummaryUiState.Loading -> {
                Box(
                    modifier = modifier.fillMaxHeight()
                ) {
                    // The spinner is centred in a box that fills the available height.
                    SkProgress(modifier = Modifier.align(Alignment.Center))
                }
            }

            is ShiftSummaryUiState.Error -> {
                // Only the retry action is passed to NetworkError; it uses that view's default
                // layout inside the full-height box.
                Box(
                    modifier = modifier.fillMaxHeight()
                ) {
                    // On retry, resetState is called before loadSummary, in that order.
                    NetworkError({
                        viewModel.resetState()
                        viewModel.loadSummary()
                    })
                }

                // This runs as an effect keyed on the state, so the callback fires once per error
                // state with unauthorized set. That happens after the error box is placed.
                LaunchedEffect(state) {
                    if(state.isUnauthorized) onUnauthorized()
                }
            }

            else -> {}
        }
    }
}

/**
 * Draws its content on color11 with 12dp rounded corners. The shape affects only the background
 * and does not clip the content. Because the background is added after the caller's modifier,
 * padding passed in stays outside the coloured area; for example, the 8dp top padding above leaves
 * an uncoloured 8dp gap.
 */
@Composable
fun SmokyBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
            .background(
                color = ThemeColors.color11,
                shape = RoundedCornerShape(12.dp)
            )
    ) {
        content()
    }
}
