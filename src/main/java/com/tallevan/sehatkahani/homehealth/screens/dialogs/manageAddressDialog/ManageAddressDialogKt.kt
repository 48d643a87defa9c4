/*
 * Renders a dialog for choosing, adding, editing and swipe-deleting patient addresses, driven by
 * the uiState flow of ManageAddressDialogViewModel. ManageAddressDialog collects that state and
 * shows either the address list, a spinner or a network error view below a shared header. Adds and
 * edits go out through activity-result launchers, and any non-null result goes back to the view
 * model. ManageAddressDialogContent shows each address as a swipeable AddressItem row, and the
 * isSelected and isUpdating flags on each PatientAddress drive the row's deletion and update
 * indicators. PatientAddressCard reuses AddressItem with the selected palette as a standalone
 * card.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DismissDirection
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismiss
import androidx.compose.material3.Text
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.tallevan.sehatkahani.entities.models.PatientAddress
import com.tallevan.sehatkahani.homehealth.resultcontracts.EditAddressContract
import com.tallevan.sehatkahani.homehealth.resultcontracts.PickAddressContract
import com.tallevan.sehatkahani.homehealth.screens.book.AddAddress
import com.tallevan.sehatkahani.homehealth.screens.common.MediumSizeTitle
import com.tallevan.sehatkahani.homehealth.screens.common.NetworkError
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.sehatkahani.app.R

/**
 * Choosing an address reports it and then closes the dialog; the hiltViewModel default means
 * callers normally pass no model.
 */
@Composable
fun ManageAddressDialog(
    onDismissRequest: () -> Unit,
    onUnauthorized: () -> Unit,
    onClickAddress: (PatientAddress) -> Unit,
    modifier: Modifier = Modifier,
    model: ManageAddressDialogViewModel = hiltViewModel()
) {
    // Collected with lifecycle awareness, so collection pauses while the host lifecycle is below
    // STARTED; each new state recomposes the dialog.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Caps the dialog height once the list holds more than two addresses
    val dynamicModifier by remember(uiState) {
        // Keyed on uiState, so the modifier is rebuilt for every new state; for example a Success
        // with three addresses gets 70% of the available height and the list scrolls inside it,
        // while two addresses or any non-Success state wrap the content.
        derivedStateOf {
            val addresses = (uiState as? ManageAddressState.Success)?.addresses

            if (addresses != null && addresses.size > 2) {
                Modifier.fillMaxHeight(0.7f)
            } else {
                Modifier.wrapContentHeight()
            }
        }
    }

    // A null result leaves the list unchanged; otherwise the picked address is converted and
    // handed to addAddress.
    val pickAddressLauncher = rememberLauncherForActivityResult(PickAddressContract()) {
        if (it != null) {
            model.addAddress(it.toPatientAddress())
        }
    }

    // Same null rule as the picker; a returned address is converted and passed to updateAddress.
    val editAddressLauncher = rememberLauncherForActivityResult(EditAddressContract()) {
        if (it != null) {
            model.updateAddress(it.toPatientAddress())
        }
    }

    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // Card content is a column, so the header always sits above whatever the state branch
        // below emits.
        Card(
            colors = CardDefaults.cardColors(
                containerColor = Color.White,
            ),
            modifier = modifier
                .fillMaxWidth()
                .then(dynamicModifier)
        ) {
            DialogHeader(
                title = stringResource(id = R.string.select_address),
                onDismiss = onDismissRequest,
            )
            // uiState is a delegated property, which Kotlin cannot smart-cast, so each branch
            // casts explicitly; any state not matched shows only the header.
            when (uiState) {
                is ManageAddressState.Success -> {
                    // Edits hand the launcher a converted copy made with toRegularAddress, and a
                    // chosen address is reported before the dialog is dismissed.
                    ManageAddressDialogContent(
                        onClickAddress = {
                            onClickAddress(it)
                            onDismissRequest()
                        },
                        onAddAddress = {
                            pickAddressLauncher.launch(Unit)
                        },
                        onRemoveAddress = {
                            model.deleteAddress(it)
                        },
                        onEditAddress = {
                            editAddressLauncher.launch(it.toRegularAddress())
                        },
                        addressList = (uiState as ManageAddressState.Success).addresses,
                        isAdding = (uiState as ManageAddressState.Success).isAdding
                    )
                }
                is ManageAddressState.Loading -> {
                    ManageAddressDialogLoading()
                }
                is ManageAddressState.Error -> {
                    // Try again asks the view model to reload the whole address list.
                    NetworkError(
                        onTryAgain = {
                            model.loadAddresses()
                        }
                    )

                    // This runs once from an effect while an unauthorized Error is the state,
                    // alongside the reload prompt.
                    if ((uiState as ManageAddressState.Error).unauthorized) {
                        LaunchedEffect(uiState) { onUnauthorized() }
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Shared title bar for the dialog, with a close control that calls onDismiss.
 */
@Composable
fun DialogHeader(
    title: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Title and close icon are both placed in one Box, so they overlap rather than share width:
    // the title is centered across the full width and the icon is pinned to the top-end corner.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ThemeColors.color16
            )
            .padding(16.dp),
    ) {
        MediumSizeTitle(
            modifier = Modifier
                .align(Alignment.Center),
            color = ThemeColors.color08,
            text = title
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_round_close_24),
            contentDescription = stringResource(id = R.string.close),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .clickable {
                    onDismiss()
                },
            tint = ThemeColors.color14
        )
    }
}

@Composable
fun ManageAddressDialogLoading(
    modifier: Modifier = Modifier
) {
    // Full-width padded box with a centered 32dp spinner, shown while the address list loads.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(32.dp),
            color = ThemeColors.color08,
            strokeWidth = 2.5.dp,
            strokeCap = StrokeCap.Round
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ManageAddressDialogContent(
    onClickAddress: (PatientAddress) -> Unit,
    onAddAddress: () -> Unit,
    onRemoveAddress: (PatientAddress) -> Unit,
    onEditAddress: (PatientAddress) -> Unit,
    modifier: Modifier = Modifier,
    addressList: List<PatientAddress> = emptyList(),
    isAdding: Boolean = false
) {

    Column(
        modifier = modifier
    ) {

        // The add row's loading indicator follows the isAdding flag from the Success state.
        AddAddress(
            {
                onAddAddress()
            },
            modifier = Modifier.padding(16.dp),
            isLoading = isAdding
        )

        LazyColumn {
            // Keying rows by id keeps each row's remembered swipe state and effects attached to
            // the same address when other rows are inserted or removed; ids must be unique within
            // the list, because lazy lists reject duplicate keys.
            items(items = addressList, key = { it.id }) {
                // Remembered per keyed row, so a dismissed position survives only while that
                // address's key stays in the list.
                val swipeState = rememberSwipeToDismissBoxState()

                // Bring the row back once a deletion has finished without removing it. The view
                // model flags an address being deleted with isSelected.
                LaunchedEffect(it.isSelected) {
                    // This also runs on first composition while `isSelected` is false, resetting a
                    // state that has not moved yet.
                    if (!it.isSelected) {
                        swipeState.reset()
                    }
                }

                // Removal is requested once the row settles fully swiped from end to start. The
                // row stays dismissed until the effect above resets it after `isSelected` turns
                // false.
                LaunchedEffect(swipeState.currentValue) {
                    if (swipeState.currentValue == SwipeToDismissBoxValue.EndToStart) {
                        // Only reports the address to the caller; the row leaves the screen only
                        // when the view model's list drops it.
                        onRemoveAddress(it)
                    }
                }

                // Only end-to-start swipes are enabled, matching the value the removal effect
                // checks; the row's isSelected flag drives the background's deleting spinner.
                SwipeToDismiss(
                    state = swipeState,
                    background = {
                        AddressSwipeBackground(isDeleting = it.isSelected)
                    },
                    dismissContent = {
                        val editModifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    if (swipeState.progress == 1f) {
                                        0.dp
                                    } else {
                                        (swipeState.progress * 32).dp
                                    }
                                )
                            )

                        AddressItem(
                            address = it,
                            icon = R.drawable.ic_round_edit_24,
                            endIconAction = {
                                onEditAddress(it)
                            },
                            modifier = editModifier,
                            onClick = {
                                onClickAddress(it)
                            },
                            showLoadingState = true
                        )
                    },
                    directions = setOf(SwipeToDismissBoxValue.EndToStart)
                )
            }
        }
    }
}

/**
 * Shows one chosen address with the selected palette, elevation and a close icon that calls
 * onClearAddress.
 */
@Composable
fun PatientAddressCard(
    address: PatientAddress,
    onClearAddress: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    Card(
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 6.dp
        ),
        modifier = modifier
    ) {
        // showLoadingState is the inverse of isLoading: while isLoading is true, neither the close
        // icon nor a spinner is drawn; otherwise the spinner replaces the icon only while
        // address.isUpdating is true.
        AddressItem(
            address = address,
            icon = R.drawable.ic_round_close_24,
            endIconAction = onClearAddress,
            isSelected = true,
            showLoadingState = !isLoading
        )
    }
}

/**
 * Drawn behind a list row during a swipe, with the delete icon near the end edge where the row
 * slides away.
 */
@Composable
fun AddressSwipeBackground(
    modifier: Modifier = Modifier,
    isDeleting: Boolean = false
) {
    // Fills the whole space behind the row so its color shows wherever the foreground has moved
    // off.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeColors.color04)
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_round_delete_24),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp),
                tint = Color.White
            )

            // The spinner sits beside the delete icon and animates in and out as isDeleting
            // changes.
            AnimatedVisibility(
                isDeleting
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

/**
 * Shared by the dialog rows and PatientAddressCard: isSelected switches to white content on
 * ThemeColors.color08, and showLoadingState decides whether the end slot is drawn at all.
 */
@Composable
fun AddressItem(
    address: PatientAddress,
    @DrawableRes icon: Int,
    endIconAction: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    isSelected: Boolean = false,
    showLoadingState: Boolean = false
) {
    // The caller's modifier comes first, so a clip passed from the swipe list also bounds the
    // ripple and background. Clickable precedes padding, so the padded area responds to taps too.
    // A null onClick makes taps do nothing.
    Column(
        modifier = modifier
            .clickable(
                onClick = { onClick?.invoke() }
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = if (isSelected) ThemeColors.color08 else Color.White
            )
            .padding(horizontal = 16.dp, vertical = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Selected items draw a white filled circle behind the pin; others draw a 2dp ring in
            // the theme color with slightly more padding.
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_location_on_24),
                contentDescription = null,
                modifier = if (isSelected) {
                    Modifier
                        .clip(CircleShape)
                        .background(color = Color.White)
                        .padding(6.dp)
                } else {
                    Modifier
                        .border(2.dp, ThemeColors.color08, CircleShape)
                        .padding(8.dp)
                },
                tint = ThemeColors.color08
            )

            // weight(1f) gives the title the leftover width, which pushes the spinner or end icon
            // to the far edge.
            MediumSizeTitle(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .weight(1f),
                color = if (isSelected) Color.White else ThemeColors.color08,
                text = address.addressTitle
            )

            // When showLoadingState is false the end slot stays empty, so neither the action icon
            // nor a spinner is drawn.
            if (showLoadingState) {
                if (address.isUpdating) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(32.dp),
                        color = ThemeColors.color08,
                        strokeWidth = 2.dp,
                        strokeCap = StrokeCap.Round
                    )
                } else {
                    // Only this icon triggers endIconAction; taps elsewhere on the item go to
                    // onClick.
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable { endIconAction() },
                        tint = if (isSelected) Color.White else ThemeColors.color08
                    )
                }
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_round_location_city_24),
                contentDescription = null,
                tint = if (isSelected) Color.White else ThemeColors.color08
            )
            // The address may wrap to three lines before it is ellipsized, while the phone number
            // below is cut to one line.
            Text(
                address.address,
                modifier = Modifier.padding(start = 6.dp),
                color = if (isSelected) Color.White else ThemeColors.color14,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 16.sp,
                    lineHeight = 20.sp
                )
            )
        }

        Row(
            modifier = Modifier.padding(
                horizontal = 32.dp,
                vertical = 4.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // requiredWidth fixes the divider at 80dp even when the incoming constraints are
            // narrower.
            Divider(
                modifier = Modifier
                    .requiredWidth(80.dp),
                thickness = 1.5.dp,
                color = if (isSelected) {
                    Color.White
                } else {
                    ThemeColors.color08
                }
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_round_phone_24),
                contentDescription = null,
                tint = if (isSelected) Color.White else ThemeColors.color08
            )
            // The phone number uses the same palette switch as the address but without the custom
            // line height.
            Text(
                address.phone,
                modifier = Modifier.padding(start = 6.dp),
                color = if (isSelected) Color.White else ThemeColors.color14,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 16.sp
                )
            )
        }
    }
}
