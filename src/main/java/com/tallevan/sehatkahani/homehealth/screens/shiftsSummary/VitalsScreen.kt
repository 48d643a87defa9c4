/*
 * Shows the vitals recorded in a shift summary, driven by the `uiState` of a
 * `ShiftSummaryViewModel`. `VitalsScreen` collects that state and passes it, together with the
 * view model and the unauthorized callback, into `VitalsScreenContent` inside a `Scaffold` with a
 * top bar that has a back action. The content switches between a retry view on `Error`, a centered
 * progress indicator on `Loading`, and a scrollable column of read-only fields on `Success`. Any
 * other state draws nothing. Each field is drawn by `ReadOnlyFieldWithTitle`, and an empty value
 * is replaced with the `R.string.na` text.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.MediumSizeTitle
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import com.sehatkahani.app.R

/**
 * The view model comes from `hiltViewModel()` by default, and the same instance is handed down so
 * the error view can trigger a reload on it.
 */
@Composable
fun VitalsScreen(
    onBackPressed: () -> Unit,
    onUnauthorized: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ShiftSummaryViewModel = hiltViewModel(),
) {
    // `collectAsStateWithLifecycle` only collects while the lifecycle is at least STARTED. The
    // `by` delegate makes each new state recompose this screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // `innerPadding` from the `Scaffold` is turned into the content modifier so the content does
    // not draw under the top bar.
    Scaffold(
        modifier = modifier,
        topBar = { 
            ElevatedHomeHealthTopBar(
                stringResource(R.string.vitals),
                onBackPressed,
            ) 
        }, 
    ) { innerPadding ->
        VitalsScreenContent(
            uiState,
            viewModel,
            onUnauthorized,
            Modifier.padding(innerPadding)
        )
    }
}

/**
 * This composable takes the view model only for the retry action. Everything it draws comes from
 * `uiState`.
 */
@Composable
fun VitalsScreenContent(
    uiState: ShiftSummaryUiState,
    viewModel: ShiftSummaryViewModel,
    onUnauthorized: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the whole state, so any new state instance (even a fresh Success) animates. The
    // branches read `it`, not uiState, so the outgoing content keeps drawing its own state during
    // the transition.
    AnimatedContent(targetState = uiState, label = "Vitals Screen") { 
        when(it) {
            is ShiftSummaryUiState.Error -> {
                Box(
                    modifier = modifier.fillMaxSize()
                ) {
                    // A retry first calls `resetState` and then `loadSummary` on the observed view
                    // model, so the outcome comes back through `uiState` rather than through this
                    // callback.
                    NetworkError({
                        viewModel.resetState()
                        viewModel.loadSummary()
                    })
                }
                
                // The retry view is still emitted for an unauthorized error, and this callback
                // fires once from an effect, not on every composition of the Error branch.
                if(it.isUnauthorized){
                    // The effect is keyed on this `Error` value. A recomposition with an equal key
                    // does not call `onUnauthorized` again; a different key cancels the old effect
                    // and runs it anew.
                    LaunchedEffect(it) { onUnauthorized() }
                }
            }
            // This branch uses an equality match against `Loading`, not an `is` check.
            ShiftSummaryUiState.Loading -> Box(
                modifier = modifier.fillMaxSize()
            ) {
                SkProgress(Modifier.align(Alignment.Center))
            }
            is ShiftSummaryUiState.Success -> {
                // Every vital below uses `ifEmpty`, which only tests for length zero. For example,
                // a temperature of "" shows the `na` text, while " " is shown as a blank field.
                val summary = it.shift
                val vitals = summary.vitals
                // The incoming modifier (carrying the `Scaffold` padding) is applied first, then
                // 16dp of padding, then the scroll. Because the padding comes before
                // `verticalScroll`, it stays fixed around the scrolling area instead of scrolling
                // with the fields.
                Column(
                    modifier = modifier
                        .padding(16.dp)
                        .verticalScroll(rememberScrollState())
                ) {
                    ReadOnlyFieldWithTitle(
                        title = stringResource(R.string.blood_pressure),
                        value = vitals.bloodPressure.ifEmpty {
                            stringResource(R.string.na)
                        }
                    )
                    // Each field after the first adds 16dp of top padding to separate it from the
                    // one above. The first field relies on the column's own padding.
                    ReadOnlyFieldWithTitle(
                        modifier = Modifier.padding(top = 16.dp),
                        title = stringResource(R.string.temperature),
                        value = vitals.temperature.ifEmpty {
                            stringResource(R.string.na)
                        }
                    )
                    ReadOnlyFieldWithTitle(
                        modifier = Modifier.padding(top = 16.dp),
                        title = stringResource(R.string.respiratory_rate),
                        value = vitals.respiratoryRate.ifEmpty {
                            stringResource(R.string.na)
                        }
                    )
                    ReadOnlyFieldWithTitle(
                        modifier = Modifier.padding(top = 16.dp),
                        title = stringResource(R.string.pulse_rate),
                        value = vitals.pulseRate.ifEmpty {
                            stringResource(R.string.na)
                        }
                    )
                    ReadOnlyFieldWithTitle(
                        modifier = Modifier.padding(top = 16.dp),
                        title = stringResource(R.string.oxygen_saturation),
                        value = vitals.oxygenSaturation.ifEmpty {
                            stringResource(R.string.na)
                        }
                    )
                    ReadOnlyFieldWithTitle(
                        modifier = Modifier.padding(top = 16.dp),
                        title = stringResource(R.string.weight),
                        value = vitals.weight.ifEmpty {
                            stringResource(R.string.na)
                        }
                    )
                    ReadOnlyFieldWithTitle(
                        modifier = Modifier.padding(top = 16.dp),
                        title = stringResource(R.string.gcs),
                        value = vitals.gcs.ifEmpty {
                            stringResource(R.string.na)
                        }
                    )
                    ReadOnlyFieldWithTitle(
                        modifier = Modifier.padding(top = 16.dp),
                        title = stringResource(R.string.urine_output),
                        value = vitals.urineOutput.ifEmpty {
                            stringResource(R.string.na)
                        }
                    )
                }
            }
            else -> {}
        }
    }
}

/**
 * Draws a title with its value below it in a rounded, tinted box. The value text has
 * `fillMaxWidth`, so the box, which has no width modifier of its own, stretches to the full width.
 */
@Composable
fun ReadOnlyFieldWithTitle(
    modifier: Modifier = Modifier,
    title: String,
    value: String
) {
    Column(modifier = modifier) {
        MediumSizeTitle(text = title)
        // The 8dp top padding is applied before `background`, so it stays outside the tinted area
        // as a gap below the title.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .background(
                    color = ThemeColors.color11,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            // The 16dp padding comes after the box's background, so it sits inside the tinted area
            // around the text.
            Text(
                text = value,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                color = ThemeColors.color07,
                style = TextStyle(
                    fontFamily = ThemeTypography.urbanistFontFamily,
                    fontWeight = FontWeight.Normal,
                    fontSize = 16.sp,
                )
            )
        }
    }
}
