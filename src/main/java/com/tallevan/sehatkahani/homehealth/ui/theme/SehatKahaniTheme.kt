/*
 * Wraps composable content in a Material 3 theme built from the light color scheme and shared
 * typography, and, outside the layout editor, sets the hosting activity's status bar color and
 * icon style.
 */
package com.tallevan.sehatkahani.homehealth.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

private val DarkColors = darkColorScheme(
    primary = ThemeColors.color01,
    secondary = ThemeColors.color02,
    tertiary = ThemeColors.color03
)

private val LightColors = lightColorScheme(
    primary = ThemeColors.color04,
    secondary = ThemeColors.color05,
    tertiary = ThemeColors.color06
)


@Composable
fun SehatKahaniAndroidThemeOld(content: @Composable () -> Unit) {
    val view = LocalView.current
    // Skipped when the view is rendered by a layout editor, because the block below casts the
    // view's context to Activity.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the window settings are applied
        // again whenever this theme recomposes.
        SideEffect {
            (view.context as Activity).window.statusBarColor = ThemeColors.color08.toArgb()
            // false asks for light-colored status bar icons.
            WindowCompat.getInsetsController((view.context as Activity).window, view).isAppearanceLightStatusBars =
                    false
        }
    }

    MaterialTheme(
        colorScheme = LightColors,
        typography = ThemeTypography.typography,
        content = content
    )
}
