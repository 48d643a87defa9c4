/*
 * Holds shared composable lambdas for the photo dialog: underlined grant-camera-permission text in
 * the theme colour and Urbanist font, a lambda that shows a PhotoDialog, and a full-width Surface
 * that wraps that lambda.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import com.sehatkahani.app.R

object PhotoDialogSingletons {
    /**
     * The RowScope receiver lets this be passed straight to row-based content slots, such as a
     * Material3 Button's content.
     */
    val grantPermissionLambda: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(R.string.grant_camera_permission),
            color = ThemeColors.color02,
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = ThemeTypography.urbanistFontFamily,
            ),
            textDecoration = TextDecoration.Underline,
        )
    }

    /**
     * Both callbacks are empty, so dismissing or picking a photo from this instance has no effect.
     */
    val grantPermissionButtonLambda: @Composable () -> Unit = {
        PhotoDialog(
            onDismissRequest = {},
            onPhotoSelected = {},
        )
    }

    /**
     * Declared after grantPermissionButtonLambda because object properties initialize in order,
     * and this one uses it as content.
     */
    val progressIndicatorLambda: @Composable () -> Unit = {
        androidx.compose.material3.Surface(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            content = grantPermissionButtonLambda,
        )
    }
}
