package com.tallevan.sehatkahani.homehealth.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.sehatkahani.app.R

/** The Urbanist font family and the typography built on it. */
object ThemeTypography {
    /**
     * Holds ten entries, a plain and an italic resource for each of five weights.
     */
    val urbanistFontFamily: FontFamily = FontFamily(
        Font(R.font.urbanist_regular, FontWeight.Normal),
        Font(R.font.urbanist_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.urbanist_light, FontWeight.Light),
        Font(R.font.urbanist_light_italic, FontWeight.Light, FontStyle.Italic),
        Font(R.font.urbanist_bold, FontWeight.Bold),
        Font(R.font.urbanist_bold_italic, FontWeight.Bold, FontStyle.Italic),
        Font(R.font.urbanist_medium, FontWeight.Medium),
        Font(R.font.urbanist_medium_italic, FontWeight.Medium, FontStyle.Italic),
        Font(R.font.urbanist_semi_bold, FontWeight.SemiBold),
        Font(R.font.urbanist_semi_bold_italic, FontWeight.SemiBold, FontStyle.Italic),
    )

    /**
     * Built once, so every read returns the same instance. Text styles are named by weight and
     * font size; line heights are passed as the second size.
     */
    val typography: Typography

    init {
        // Initializers run in textual order, so urbanistFontFamily is already set here.
        val fontFamily = urbanistFontFamily
        val semiBold16 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily, lineHeight = 19.sp)
        val semiBold14Compact = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily, lineHeight = 17.sp)
        // bold20, bold17 and semiBold14 share a line height of 19, while semiBold14Compact differs
        // from semiBold14 only by using 17.
        val bold20 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, lineHeight = 19.sp)
        val bold17 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily, lineHeight = 19.sp)
        val semiBold14 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily, lineHeight = 19.sp)
        // The five styles fill titleLarge to bodyMedium; the other roles keep their defaults.
        typography = Typography(
            titleLarge = bold20,
            titleMedium = bold17,
            titleSmall = semiBold14,
            bodyLarge = semiBold16,
            bodyMedium = semiBold14Compact,
        )
    }
}
