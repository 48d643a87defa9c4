package com.tallevan.sehatkahani.homehealth.screens.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Tab text of HomeHealthTabs: the label resource in 16sp medium type, at most two lines, ending
 * in an ellipsis when it does not fit.
 */
fun TabLabelComposable(
    labelRes: Int
): @Composable () -> Unit = {
    Text(
        stringResource(labelRes),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.2.sp,
            lineHeight = 25.sp,
        ),
    )
}
