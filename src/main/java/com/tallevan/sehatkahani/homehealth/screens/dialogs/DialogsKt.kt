/*
 * Builds the app's modal dialogs in Compose: a progress dialog the user cannot dismiss, a plan
 * information card, booking confirmation and booking conflict notices, and a two-choice warning.
 * Each dialog puts a white rounded Card inside a Dialog window and sets its own dismissal rules
 * through DialogProperties. The confirmation, conflict and warning dialogs hand their body to
 * AnimatedIcon, which plays an animated vector once, shows centred text and then runs a
 * caller-supplied actions slot. For the warning, control runs WarningDialog, then
 * AnimatedAlertWithActions, then AnimatedIcon, then SideBySideActions, and the two chosen
 * callbacks are wired to the two buttons.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.tallevan.sehatkahani.homehealth.data.models.PlanType
import com.tallevan.sehatkahani.homehealth.screens.common.SkProgress
import com.tallevan.sehatkahani.homehealth.screens.home.FullWidthButton
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import com.sehatkahani.app.R

/**
 * The dismiss callback does nothing and both dismiss flags are off, so back press and outside taps
 * are ignored. The dialog stays on screen until the caller stops composing ProgressDialog.
 */
@Composable
internal fun ProgressDialog(
    modifier: Modifier = Modifier
) {
    // Cannot be dismissed by back press or by clicking outside of it
    Dialog(
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false
        ),
        onDismissRequest = {}
    ) {
        // The scroll modifier lets the card scroll instead of being clipped if its content is
        // taller than the dialog window. Its scroll state is remembered, so the position survives
        // recomposition.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .padding(24.dp)
            ) {
                // Aligning to the centre places SkProgress in the middle of the 24dp-padded Box.
                SkProgress(modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * The planType supplies all three resources shown here, iconRes for the image, tabRes for the
 * title and descriptionRes for the body. Default DialogProperties apply, so back press, an outside
 * tap and the Close button all call onDismissRequest.
 */
@Composable
internal fun ServiceInfoDialog(
    planType: PlanType,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and read the title text instead.
                Image(
                    painter = painterResource(id = planType.iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .size(82.dp)
                )
                Text(
                    text = stringResource(id = planType.tabRes),
                    modifier = Modifier
                        .padding(top = 16.dp),
                    color = ThemeColors.color08,
                    style = MaterialTheme.typography.titleLarge.copy(fontSize = 22.sp)
                )
                Text(
                    text = stringResource(id = planType.descriptionRes),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp),
                    textAlign = TextAlign.Center,
                    color = ThemeColors.color07,
                    style = TextStyle(
                        fontFamily = ThemeTypography.urbanistFontFamily,
                        fontWeight = FontWeight.Medium,
                        fontSize = 16.sp,
                        lineHeight = 20.sp
                    )
                )
                // ThemeColors.color08 is passed by position as FullWidthButton's second parameter.
                // Kotlin allows this because the named text argument before it is also in its own
                // position.
                FullWidthButton(
                    text = stringResource(id = R.string.label_close),
                    ThemeColors.color08,
                    onClick = onDismissRequest,
                    modifier = Modifier.padding(all = 16.dp)
                )
            }
        }
    }
}

/**
 * Back press and outside taps are turned off, so the Close button is the only path to
 * onDismissRequest. The user has to acknowledge the booking explicitly.
 */
@Composable
internal fun AppointmentBookedDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            // The trailing lambda is AnimatedIcon's actions slot, so the Close button is laid out
            // below the checkmark and the message.
            AnimatedIcon(
                icon = R.drawable.ic_checkmark,
                text = stringResource(id = R.string.appointment_booked_case_manager)
            ) {
                FullWidthButton(
                    text = stringResource(id = R.string.label_close),
                    ThemeColors.color08,
                    onClick = onDismissRequest,
                    modifier = Modifier.padding(all = 16.dp)
                )
            }
        }
    }
}

/**
 * Both flags are set to true, which matches the Dialog defaults. Back press, an outside tap and
 * the OK button all end in onDismissRequest.
 */
@Composable
internal fun BookingExistsDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .verticalScroll(rememberScrollState()),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            AnimatedIcon(
                icon = R.drawable.ic_exclamation,
                text = stringResource(id = R.string.booking_exists),
            ) {
                FullWidthButton(
                    text = stringResource(id = R.string.label_ok),
                    ThemeColors.color08,
                    onClick = onDismissRequest,
                    modifier = Modifier.padding(all = 16.dp)
                )
            }
        }
    }
}

/**
 * The single dismissOnClickOutside flag controls both back press and outside taps. When it is
 * true, both routes call negativeAction, so dismissing the dialog counts the same as pressing the
 * negative button. When it is false, the user has to tap one of the two buttons.
 */
@Composable
internal fun WarningDialog(
    confirmationText: String,
    positiveTitle: String,
    positiveAction: () -> Unit,
    negativeTitle: String,
    negativeAction: () -> Unit,
    modifier: Modifier = Modifier,
    dismissOnClickOutside: Boolean = true
) {
    Dialog(
        onDismissRequest = negativeAction,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnClickOutside,
            dismissOnClickOutside = dismissOnClickOutside
        )
    ) {
        // This card has no verticalScroll, unlike the other dialogs, so its height follows its
        // content.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.White
            )
        ) {
            AnimatedAlertWithActions(
                icon = R.drawable.ic_exclamation,
                confirmationText = confirmationText,
                positiveTitle = positiveTitle,
                positiveAction = positiveAction,
                negativeTitle = negativeTitle,
                negativeAction = negativeAction
            )
        }
    }
}

/**
 * The negative action fills slot one, the outlined button on the left, and the positive action
 * fills slot two, the filled button on the right. The two padding calls add up: 8dp plus 16dp
 * gives 24dp above the buttons and 16dp on the other sides.
 */
@Composable
internal fun AnimatedAlertWithActions(
    @DrawableRes icon: Int,
    confirmationText: String,
    positiveTitle: String,
    positiveAction: () -> Unit,
    negativeTitle: String,
    negativeAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    AnimatedIcon(
        icon = icon,
        text = confirmationText,
        modifier = modifier
    ) {
        SideBySideActions(
            modifier = Modifier
                .padding(top = 8.dp)
                .padding(16.dp),
            actionOneTitle = negativeTitle,
            actionOneOnClick = negativeAction,
            actionTwoTitle = positiveTitle,
            actionTwoOnClick = positiveAction
        )
    }
}

/**
 * The icon is loaded with animatedVectorResource, so it must point to an animated-vector drawable,
 * not a plain vector.
 */
@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
internal fun AnimatedIcon(
    @DrawableRes icon: Int,
    text: String,
    modifier: Modifier = Modifier,
    actions: @Composable ColumnScope.() -> Unit
) {
    // The remembered state starts false and keeps its value across recompositions. It resets only
    // when AnimatedIcon leaves the composition and enters again.
    val atEnd = remember { mutableStateOf(value = false) }
    // While atEnd is false, the painter draws the animation's start frame. When atEnd becomes
    // true, the painter animates toward the end frame.
    val painter = rememberAnimatedVectorPainter(
        animatedImageVector = AnimatedImageVector.animatedVectorResource(id = icon),
        atEnd = atEnd.value
    )
    // Flip the state once so the icon animates when first shown
    LaunchedEffect(key1 = Unit) {
        // An effect keyed on Unit runs once per entry into the composition, after the first frame.
        // Because the state is always fresh at that point, this toggle always moves it from false
        // to true. The animation therefore plays once each time the dialog appears and does not
        // replay on recomposition.
        atEnd.value = !atEnd.value
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 8.dp)
        )

        Text(
            text = text,
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 16.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontFamily = ThemeTypography.urbanistFontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
                lineHeight = 20.sp
            )
        )

        // The actions run inside this Column, so they stack below the text and can use ColumnScope
        // modifiers.
        actions()
    }
}

@Composable
internal fun SideBySideActions(
    modifier: Modifier = Modifier,
    actionOneTitle: String,
    actionOneOnClick: () -> Unit,
    actionTwoTitle: String,
    actionTwoOnClick: () -> Unit
) {
    // IntrinsicSize.Max makes the row as tall as its tallest child, and each button then fills
    // that height. If one title wraps to two lines, both buttons still end up the same height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each button has weight 1f, so the two share the width left after the spacer equally. For
        // example, in a 300dp row each button gets (300 − 8) / 2 = 146dp. Because the weights take
        // up all free space, SpaceBetween has nothing left to distribute.
        OutlinedButton(
            onClick = actionOneOnClick,
            modifier = Modifier
                .weight(1.0f)
                .fillMaxHeight(),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(color = ThemeColors.color09, width = 1.dp)
        ) {
            // The text and the border both use color09, so the outlined button reads as the
            // secondary choice next to the filled one.
            Text(
                text = actionOneTitle,
                color = ThemeColors.color09,
                style = TextStyle(
                    fontFamily = ThemeTypography.urbanistFontFamily,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 15.sp
                )
            )
        }
        // The spacer keeps a fixed 8dp gap between the two buttons.
        Spacer(modifier = Modifier.size(8.dp))
        Button(
            onClick = actionTwoOnClick,
            modifier = Modifier
                .weight(1.0f)
                .fillMaxHeight(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = ThemeColors.color08
            )
        ) {
            // No colour is set here, so the text takes the content colour from
            // ButtonDefaults.buttonColors. TextAlign.Center keeps a wrapped title centred inside
            // the filled button.
            Text(
                text = actionTwoTitle,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = ThemeTypography.urbanistFontFamily,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 15.sp
                )
            )
        }
    }
}
