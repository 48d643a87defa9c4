/*
 * Shows the shift calendar by collecting the view model's UI state and switching between loading,
 * error and success views with an animated transition. Loading shows a centred progress indicator.
 * Error shows a retry view that resets the model and reloads shifts, and it passes unauthorized
 * errors to the caller. Success hands shifts and appointments to the calendar.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.screens.calendar.ScheduleCalendar
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.sehatkahani.app.R

@Composable
fun ShiftCalendarScreen(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    model: ShiftsCalendarViewModel = hiltViewModel()
){
    // Collection follows the lifecycle, so state updates are not collected while the screen is
    // below the started state.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    Scaffold(
        modifier = modifier,
        topBar = {
            ElevatedHomeHealthTopBar(
                stringResource(id = R.string.shift_calendar),
                onBackPressed
            )
        }
    ) { innerPadding->
        AnimatedContent(
            targetState = uiState.currentUiState(),
            label = "Shifts Calendar")
        { screenState->
            when(screenState){
                // LoadingState is matched by equality, as a single object, while the other two
                // branches are matched by type and carry data.
                CalendarUiState.LoadingState->{
                    Box(
                        Modifier.padding(innerPadding).fillMaxSize()
                    ){
                        SkProgress(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }

                is CalendarUiState.ErrorState->{
                    Box(
                        Modifier.padding(innerPadding).fillMaxSize()
                    ){
                        NetworkError({ model.resetToLoading(); model.loadShifts() })
                    }
                    // Keyed on the error state, so onUnauthorized fires once when this state
                    // appears rather than on every recomposition.
                    LaunchedEffect(screenState) {
                        if(screenState.unauthorized) { onUnauthorized() }
                    }
                }

                is CalendarUiState.SuccessState->{
                    // Date taps are ignored here, and the padding keeps the calendar clear of the
                    // top bar.
                    ScheduleCalendar(
                        onDateSelected = {},
                        modifier = Modifier.padding(innerPadding),
                        shifts = screenState.shifts,
                        appointments = screenState.appointments
                    )
                }
            }
        }
    }
}

/**
 * Reads the value during composition, so each new state recomposes the content and retargets the
 * animation.
 */
private fun State<CalendarUiState>.currentUiState(): CalendarUiState = this.value
