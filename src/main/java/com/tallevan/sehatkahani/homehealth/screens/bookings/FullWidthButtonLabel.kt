package com.tallevan.sehatkahani.homehealth.screens.bookings

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography

/**
 * Content of [FullWidthButtonInsideItem]: the button label shown inside the animated visibility
 * block. It is drawn on every invocation.
 */
internal fun FullWidthButtonLabel(
    label: String,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    // The style is built on each call. 14 sp text on a 19 sp line height leaves 5 sp of
    // leading.
    Text(
        label,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontSize = 14.sp,
            lineHeight = 19.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = ThemeTypography.urbanistFontFamily,
        ),
    )
}
