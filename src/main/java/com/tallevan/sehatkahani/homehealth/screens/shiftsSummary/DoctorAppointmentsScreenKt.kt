/*
 * Shows a doctor's appointments for one shift as a scrollable list, driven by the uiState flow of
 * a ShiftSummaryViewModel that Hilt supplies by default. The screen collects that state and
 * cross-fades between the loading, error and success views with AnimatedContent. The error view
 * offers a retry that calls back into the same view model. An unauthorized error also reports back
 * once through onUnauthorized. On success, each appointment's date and times are formatted and
 * drawn as a MyBookingItem card.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.entities.SimpleTime
import com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingItem
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color17 as Color17
import com.tallevan.sehatkahani.utils.DateTimeHelper
import com.sehatkahani.app.R

@Composable
fun DoctorAppointmentsScreen(
    onBackPressed: () -> Unit,
    onUnauthorized: () -> Unit,
    modifier: Modifier = Modifier,
    model: ShiftSummaryViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen only recomposes from
    // state changes while it is visible.
    val uiState = model.uiState.collectAsStateWithLifecycle()

    Scaffold(modifier = modifier, topBar = {
        ElevatedHomeHealthTopBar(
            title = stringResource(R.string.doctor_appointments),
            onBackPressed = onBackPressed
        )
    }) { innerPadding ->
        AnimatedContent(
            targetState = uiState.value,
            label = "Doctor Appointments Screen"
        ) { uiState ->
            when (uiState) {
                is ShiftSummaryUiState.Error -> {
                    Box(
                        modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                    ) {

                        // Retry calls resetState before loadSummary on the same view model
                        // instance that feeds uiState.
                        NetworkError(
                            onTryAgain = {
                                model.resetState()
                                model.loadSummary()
                            },
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                    // The error view is still drawn for an unauthorized error; the callback is
                    // fired in addition to it.
                    if (uiState.isUnauthorized) {
                        // Keying on uiState runs onUnauthorized once for each distinct Error value
                        // that enters composition, not on every recomposition.
                        LaunchedEffect(uiState) {
                            onUnauthorized()
                        }
                    }
                }

                is ShiftSummaryUiState.Success -> {

                    LazyColumn(
                        modifier = Modifier.padding(innerPadding),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        val appointments = uiState.shift.appointments
                        // A null list produces an empty LazyColumn with no placeholder text.
                        if (appointments != null) {
                            // Keying items by appointment id keeps each row's remembered values
                            // tied to the same appointment when the list reorders; Compose rejects
                            // duplicate keys.
                            items(
                                appointments,
                                key = { it.id },
                            ) {
                                // The date string must match yyyy-MM-dd; it is parsed to millis
                                // and reformatted as day and date on every recomposition of the
                                // row.
                                val date = DateTimeHelper.formatDayAndDate(
                                    DateTimeHelper.parseDateMillis(
                                        it.date,
                                        "yyyy-MM-dd"
                                    )
                                )

                                // Without keys, the formatted time is computed once for as long as
                                // this row stays composed.
                                val startTime = remember {
                                    SimpleTime(it.startTime).toString()
                                }
                                val endTime = remember {
                                    SimpleTime(it.endTime).toString()
                                }

                                // The empty action lambda keeps the card non-interactive here.
                                MyBookingItem(
                                    name = "${it.firstName} ${it.lastName}",
                                    attendantPhotoUrl = it.photo,
                                    attendantSpeciality = it.speciality,
                                    shiftDateStr = date,
                                    startTime = startTime,
                                    endTime = endTime,
                                    shiftColor = Color17,
                                    action = {},
                                    modifier = modifier
                                )
                            }
                        }
                    }
                }

                // Loading shows only a centered progress indicator inside the scaffold padding.
                ShiftSummaryUiState.Loading -> {
                    Box(
                        modifier
                            .padding(innerPadding)
                            .fillMaxSize()
                    ) {
                        SkProgress(modifier = Modifier.align(Alignment.Center))
                    }
                }

                else -> {}
            }
        }
    }
}
