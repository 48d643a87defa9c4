/*
 * Keeps composable lambdas as single shared instances: a label showing the deleting-address string
 * inside an animated visibility scope, a lambda that draws AddressSwipeBackground, and a
 * full-width Surface that reuses that lambda as its content.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import com.sehatkahani.app.R

object ManageAddressDialogSingletons {
    val deletingAddressLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(R.string.deleting_address),
            color = androidx.compose.ui.graphics.Color.Unspecified,
            style = androidx.compose.material3.MaterialTheme.typography.labelLarge,
        )
    }

    val emptyDialogLambda: @Composable () -> Unit = {
        AddressSwipeBackground()
    }

    /**
     * Declared after emptyDialogLambda because object properties initialize top to bottom, and
     * this one reads it.
     */
    val progressIndicatorLambda: @Composable () -> Unit = {
        androidx.compose.material3.Surface(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            content = emptyDialogLambda,
        )
    }
}
