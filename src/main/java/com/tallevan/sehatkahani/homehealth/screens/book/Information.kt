/*
 * Renders the booking form from two view-model flows. bookingStateFlow picks loading, error or the
 * form, and formStateFlow supplies the field values, address, images and error texts. Every edit
 * goes back through a view-model call, and the resulting form state then redraws the fields. Four
 * local flags decide which dialog is open: photo picker, address picker, full-screen photo or
 * cancel confirmation, each cleared by its own dismiss callback. AddAddress and summary are
 * public, while InformationField and SummaryRow are private helpers used only here.
 */
package com.tallevan.sehatkahani.homehealth.screens.book

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.sehatkahani.app.R
import com.tallevan.sehatkahani.homehealth.HomeHealthState
import com.tallevan.sehatkahani.homehealth.screens.common.AppointmentStatus
import com.tallevan.sehatkahani.homehealth.screens.common.ElevatedHomeHealthTopBar
import com.tallevan.sehatkahani.homehealth.screens.common.MediumSizeTitle
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.screens.common.PhotoDisplayDialog
import com.tallevan.sehatkahani.homehealth.screens.common.PlanCard
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog.CancelBookingDialog
import com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog.ManageAddressDialog
import com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog.PatientAddressCard
import com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog.PhotoDialog
import com.tallevan.sehatkahani.homehealth.screens.home.FullWidthButton
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors

/**
 * First step of the booking flow: diagnosis, condition, notes, the visit address and photos of the
 * discharge sheet. With viewDetails the form shows the current booking read-only and offers to
 * cancel it while it is pending.
 */
@Composable
fun bookInformationScreen(
    onUnauthorized: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToHomeScreen: () -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: BookAppointmentViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops reading the flows while the screen is below STARTED, and
    // each new value recomposes the screen.
    val bookingState by viewModel.bookingStateFlow.collectAsStateWithLifecycle()
    val formState by viewModel.formStateFlow.collectAsStateWithLifecycle()
    // Read once from the navigation arguments. In view mode every input below is disabled, and the
    // Next button is replaced by Cancel.
    val viewDetails = viewModel.bookingArgs.viewDetails
    // These flags live in plain remember, so they are not kept across a configuration change, and
    // any open dialog closes then.
    var showPhotoDialog by remember { mutableStateOf(false) }
    var showAddressDialog by remember { mutableStateOf(false) }
    var showCancelDialog by remember { mutableStateOf(false) }
    // The photo shown full screen; null shows none.
    var shownImage by remember { mutableStateOf<String?>(null) }

    // The picked file's absolute path is stored as the image. The same string later becomes the
    // AsyncImage model and the value handed to removeImage.
    if (showPhotoDialog) {
        PhotoDialog(
            onDismissRequest = { showPhotoDialog = false },
            onPhotoSelected = {
                viewModel.addImage(it.absolutePath)
                showPhotoDialog = false
            }
        )
    }

    // Picking an address only updates the form; this dialog stays open until it calls
    // onDismissRequest.
    if (showAddressDialog) {
        ManageAddressDialog(
            onDismissRequest = { showAddressDialog = false },
            onUnauthorized = onUnauthorized,
            onClickAddress = { viewModel.updateAddress(it) }
        )
    }

    // Tapping a thumbnail sets shownImage, and dismissing sets it back to null, which removes the
    // dialog.
    shownImage?.let {
        PhotoDisplayDialog(onDismissRequest = { shownImage = null }, imageUrl = it)
    }

    // A cancelled booking marks home for reload and goes back there.
    if (showCancelDialog) {
        (bookingState as? BookUiState.Success)?.bookingId?.let { bookingId ->
            CancelBookingDialog(
                bookingId = bookingId,
                onDismissRequest = { cancelled ->
                    showCancelDialog = false
                    if (cancelled) {
                        // Only a confirmed cancellation (cancelled true) reaches here; dismissing
                        // without cancelling just closes the dialog.
                        HomeHealthState.INSTANCE.enabled = true
                        onNavigateToHomeScreen()
                    }
                },
                onUnauthorized = onUnauthorized
            )
        }
    }

    // The top bar title follows the mode: view_details for an existing booking, book_appointment
    // when creating one.
    Scaffold(modifier = modifier, topBar = {
        ElevatedHomeHealthTopBar(
            title = stringResource(if (viewDetails) R.string.view_details else R.string.book_appointment),
            onBackPressed = onBackPressed
        )
    }) { innerPadding ->
        when (val state = bookingState) {
            // While loading, only a centred progress indicator fills the content area.
            BookUiState.Loading -> {
                Box(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
                    SkProgress(Modifier.align(Alignment.Center))
                }
            }

            is BookUiState.Error -> {
                Box(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
                    // Try again hands recovery to viewModel.reset().
                    NetworkError(onTryAgain = { viewModel.reset() }, modifier = Modifier.align(Alignment.Center))
                }
                // LaunchedEffect keyed on the error state runs onUnauthorized once for that state
                // rather than on every recomposition; a new Error value would run it again.
                if (state.unauthorized) {
                    LaunchedEffect(state) { onUnauthorized() }
                }
            }

            is BookUiState.Success -> {
                // Padding for the bars goes outside the scroll and the 16.dp padding inside it, so
                // the margin scrolls with the content.
                Column(
                    modifier = Modifier
                        .padding(innerPadding)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Shows no plan card when the state has no selected plan. The card gets no
                    // actions and shows the booking status.
                    state.selectedPlan?.let {
                        PlanCard(plan = it, actions = {}, status = state.bookingStatus)
                    }

                    // enabled = !viewDetails makes each field read-only in view mode. A non-null
                    // errorMessage from the form state marks the field as an error and shows the
                    // text beneath it.
                    InformationField(
                        title = stringResource(R.string.diagnosis),
                        value = formState.diagnosis,
                        onValueChange = { viewModel.updateDiagnosis(it) },
                        errorMessage = formState.diagnosisErrorMessage,
                        enabled = !viewDetails
                    )
                    // The condition field shows symptomsErrorMessage as its error.
                    InformationField(
                        title = stringResource(R.string.condition),
                        value = formState.condition,
                        onValueChange = { viewModel.updateCondition(it) },
                        errorMessage = formState.symptomsErrorMessage,
                        enabled = !viewDetails
                    )
                    // Notes never show an error, because none is passed.
                    InformationField(
                        title = stringResource(R.string.notes),
                        value = formState.notes,
                        onValueChange = { viewModel.updateNotes(it) },
                        errorMessage = null,
                        enabled = !viewDetails
                    )

                    MediumSizeTitle(text = stringResource(R.string.address), color = ThemeColors.color07)
                    // Copying the value into a local lets the null check smart-cast it for the
                    // card call.
                    val address = formState.address
                    if (address != null) {
                        // While viewing a booking the address cannot be cleared.
                        PatientAddressCard(
                            address = address,
                            onClearAddress = { viewModel.clearAddress() },
                            isLoading = viewDetails
                        )
                    } else {
                        // With no address set, this button opens ManageAddressDialog through
                        // showAddressDialog.
                        AddAddress({ showAddressDialog = true })
                    }
                    // The address error appears under whichever of the card or the button is
                    // shown.
                    formState.addressErrorMessage?.let {
                        Text(text = it, color = ThemeColors.color09, style = MaterialTheme.typography.bodySmall)
                    }

                    MediumSizeTitle(text = stringResource(R.string.discharge_sheet), color = ThemeColors.color07)
                    // Thumbnails sit in their own horizontal scroll, so any number of images fits
                    // in one row.
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Draws one 80.dp tile per stored image string, in list order; tapping a
                        // tile opens it full screen.
                        formState.images.forEach { image ->
                            Box {
                                AsyncImage(
                                    model = image,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .size(80.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .clickable { shownImage = image }
                                )
                                // The close badge exists only while editing. It removes that image
                                // string from the form through the view model.
                                if (!viewDetails) {
                                    Icon(
                                        painter = painterResource(R.drawable.round_close_24),
                                        contentDescription = stringResource(R.string.close),
                                        tint = Color.White,
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .padding(4.dp)
                                            .clip(CircleShape)
                                            .background(ThemeColors.color09)
                                            .clickable { viewModel.removeImage(image) }
                                    )
                                }
                            }
                        }
                        // The add tile follows the thumbnails and opens PhotoDialog. It is hidden
                        // in view mode, so no image can be added there.
                        if (!viewDetails) {
                            Box(
                                modifier = Modifier
                                    .size(80.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .border(1.dp, ThemeColors.color08, RoundedCornerShape(8.dp))
                                    .clickable { showPhotoDialog = true }
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_baseline_image_24),
                                    contentDescription = stringResource(R.string.select_photo),
                                    tint = ThemeColors.color08,
                                    modifier = Modifier.align(Alignment.Center)
                                )
                            }
                        }
                    }

                    // View mode never shows Next. The create flow never shows Cancel.
                    if (viewDetails) {
                        // Only a booking still waiting for its appointment can be cancelled.
                        if (state.bookingStatus == AppointmentStatus.Pending) {
                            FullWidthButton(
                                text = stringResource(R.string.cancel),
                                color = ThemeColors.color09,
                                onClick = { showCancelDialog = true }
                            )
                        }
                    } else {
                        // Next is enabled only while the form state's isProceedEnabled is true;
                        // onContinue itself runs no checks here.
                        FullWidthButton(
                            text = stringResource(R.string.next),
                            color = ThemeColors.color08,
                            onClick = onContinue,
                            enabled = formState.isProceedEnabled
                        )
                    }
                }
            }
        }
    }
}

/**
 * A full-width outlined text field whose error look is driven by errorMessage alone.
 */
@Composable
private fun InformationField(
    title: String,
    value: String,
    onValueChange: (String) -> Unit,
    errorMessage: String?,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // For a non-null message, supportingText gets a lambda that draws it. For null it gets null,
    // so no supporting row is laid out.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(text = title) },
        isError = errorMessage != null,
        supportingText = errorMessage?.let { { Text(text = it) } },
        shape = RoundedCornerShape(8.dp)
    )
}

/**
 * The add-address button of the address section and the address dialog. While isLoading a
 * spinner replaces the label.
 */
@Composable
fun AddAddress(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // The button is disabled while loading, so taps do nothing while the spinner shows.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = !isLoading,
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, ThemeColors.color08)
    ) {
        // The spinner takes the place of both the icon and the label.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = ThemeColors.color08, strokeWidth = 2.dp)
        } else {
            Icon(
                painter = painterResource(R.drawable.ic_baseline_location_on_24),
                contentDescription = null,
                tint = ThemeColors.color08
            )
            Text(
                text = stringResource(R.string.add_address),
                modifier = Modifier.padding(start = 8.dp),
                color = ThemeColors.color08,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * The price, the discount taken off it and the amount left to pay. isPaymentSummary titles it as
 * the payment to make rather than the plan's price.
 */
@Composable
fun summary(
    price: Double,
    discount: Int,
    modifier: Modifier = Modifier,
    isPaymentSummary: Boolean = false
) {
    // Lays out three rows, price, discount and total, with a divider above the total.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        MediumSizeTitle(
            text = stringResource(if (isPaymentSummary) R.string.payment_summary else R.string.plan_summary),
            color = ThemeColors.color07
        )
        // Double.toString shows the raw value, so 5000.0 appears as "5000.0".
        SummaryRow(stringResource(R.string.price), price.toString())
        // The discount number fills a placeholder in the label string and is also the row's value.
        SummaryRow(stringResource(R.string.discount, discount), discount.toString())
        HorizontalDivider(color = ThemeColors.color12)
        // The total is computed here as price minus discount: price 5000.0 and discount 500 show
        // "4500.0". A discount above the price gives a negative total.
        SummaryRow(stringResource(R.string.total), (price - discount).toString())
    }
}

@Composable
private fun SummaryRow(label: String, value: String) {
    // SpaceBetween pushes the label to the start of the row and the value to the end.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = label, color = ThemeColors.color07, style = MaterialTheme.typography.bodyLarge)
        Text(text = value, color = ThemeColors.color07, style = MaterialTheme.typography.bodyLarge)
    }
}
