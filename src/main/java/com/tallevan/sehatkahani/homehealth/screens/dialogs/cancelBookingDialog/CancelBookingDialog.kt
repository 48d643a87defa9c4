/*
 * Shows a modal card that asks the user to confirm cancelling a booking, then follows the view
 * model's uiState through loading, success and error. Confirming calls cancelBooking with
 * bookingId, and the collected state picks what AnimatedContent draws. A remembered isDismissible
 * flag is turned off while loading and back on for errors, and it decides whether a back press or
 * an outside tap can close the dialog. Each path that calls onDismissRequest resets the view model
 * state first and tells the caller whether to reload.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.dialogs.AnimatedAlertWithActions
import com.sehatkahani.app.R

@Composable
fun CancelBookingDialog(
    bookingId: String,
    onDismissRequest: (reload: Boolean) -> Unit,
    onUnauthorized: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CancelBookingViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Starts true so the confirmation step can be closed freely; because it is remembered, the
    // value a branch below writes stays until another branch changes it.
    val isDismissible = remember {
        mutableStateOf(true)
    }

    // Shared by the system dismiss and the Close button: it resets the view model state, then
    // reports false so the caller knows nothing changed and need not reload.
    val onDismissCallback: () -> Unit = {
        viewModel.resetState()
        onDismissRequest(false)
    }

    // Both dismiss flags read isDismissible, so changing it during loading or error updates how
    // the dialog can be closed.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = isDismissible.value,
            dismissOnClickOutside = isDismissible.value,
        ),
        onDismissRequest = onDismissCallback
    ) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            AnimatedContent(
                targetState = state, label = "Cancel Booking")
            { cancelBookingState ->
                when {
                    cancelBookingState == CancelBookingState.Confirmation.INSTANCE -> {
                        AnimatedAlertWithActions(
                            icon = R.drawable.ic_question_mark,
                            confirmationText = stringResource(id = R.string.cancel_plan_prompt),
                            positiveTitle = stringResource(id = R.string.yes_cancel),
                            positiveAction = { viewModel.cancelBooking(bookingId) },
                            negativeTitle = stringResource(id = R.string.label_close),
                            negativeAction = onDismissCallback
                        )
                    }

                    cancelBookingState == CancelBookingState.Loading.INSTANCE -> {
                        // Written during composition, so once the request is in flight the dialog
                        // can't be closed by a back press or an outside tap until the state moves
                        // on.
                        isDismissible.value = false
                        Box(
                            modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            SkProgress(
                                modifier = modifier.align(Alignment.Center)
                            )
                        }
                    }

                    // Draws no content; it resets the view model and tells the caller to close
                    // with reload true, since the booking was cancelled.
                    cancelBookingState == CancelBookingState.Success.INSTANCE -> {
                        viewModel.resetState()
                        onDismissRequest(true)
                    }

                    cancelBookingState is CancelBookingState.Error -> {
                        // Re-enables dismissal so the user can leave after a failure instead of
                        // being forced to retry.
                        isDismissible.value = true
                        Box(
                            modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            NetworkError(onTryAgain = { viewModel.cancelBooking(bookingId) })
                        }
                        // Keyed on the error value, so onUnauthorized runs once for each new Error
                        // rather than on every recomposition, while the retry view is still shown.
                        LaunchedEffect(cancelBookingState) {
                            if (cancelBookingState.unauthorized) {
                                onUnauthorized()
                            }
                        }
                    }
                }
            }
        }
    }
}
