package com.tallevan.sehatkahani.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import com.sehatkahani.app.R

object BoardingActivityComposables {

    /**
     * Meant for a Row-scoped slot such as a button's content. Skip text uses the theme colour,
     * while Next uses white text.
     */
    val skipButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.label_skip),
            color = ThemeColors.color13,
            style = TextStyle(
                fontFamily = ThemeTypography.urbanistFontFamily,
                fontWeight = FontWeight.Bold,
            ),
        )
    }

    val nextButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.next),
            color = Color.White,
            style = TextStyle(
                fontFamily = ThemeTypography.urbanistFontFamily,
                fontWeight = FontWeight.Bold,
            ),
        )
    }

    /**
     * Preview content passes an empty onClick so the button renders without navigating anywhere.
     */
    val previewButtonContent = @Composable {
        pagerButton(
            onClick = {

            }
        )
    }

}
