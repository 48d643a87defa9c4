/*
 * Builds label content for a slot whose receiver is AnimatedVisibilityScope, drawing the given
 * text centered in the Urbanist font at 16sp with a 19sp line height.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography.urbanistFontFamily as UrbanistFontFamily

/**
 * The returned lambda captures text, so each call yields a separate slot; W400 is the regular
 * weight.
 */
internal fun fullWidthButtonLabel(text: String): @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = UrbanistFontFamily,
            lineHeight = 19.sp,
        ),
    )
}
