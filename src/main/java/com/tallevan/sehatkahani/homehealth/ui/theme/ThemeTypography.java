package com.tallevan.sehatkahani.homehealth.ui.theme;

import androidx.compose.material3.g2;
import androidx.compose.ui.text.font.b0;
import androidx.compose.ui.text.font.j;
import androidx.compose.ui.text.font.k;
import androidx.compose.ui.text.font.m;
import androidx.compose.ui.text.font.q;
import androidx.compose.ui.text.font.w;
import androidx.compose.ui.text.i0;
import androidx.compose.ui.unit.x;

import com.sehatkahani.app.R;

/** The Urbanist font family and the typography built on it. */
public abstract class ThemeTypography {
    /**
     * Holds ten entries, a plain and an italic resource for each of five weights. The italic
     * entries pass w.b.a() third and 8 fifth instead of 12.
     */
    private static final k urbanistFontFamily = m.a(new j []{androidx.compose.ui.text.font.q.b(R.font.urbanist_regular, b0.b.d(), 0, 0, 12, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_italic, b0.b.d(), w.b.a(), 0, 8, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_light, b0.b.b(), 0, 0, 12, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_light_italic, b0.b.b(), w.b.a(), 0, 8, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_bold, b0.b.a(), 0, 0, 12, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_bold_italic, b0.b.a(), w.b.a(), 0, 8, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_medium, b0.b.c(), 0, 0, 12, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_medium_italic, b0.b.c(), w.b.a(), 0, 8, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_semi_bold, b0.b.e(), 0, 0, 12, (Object)null), androidx.compose.ui.text.font.q.b(R.font.urbanist_semi_bold_italic, b0.b.e(), w.b.a(), 0, 8, (Object)null)});
    private static final g2 typography;

    static {
        // Text styles named by weight and font size; line heights are passed as the second size.
        k fontFamily = urbanistFontFamily;
        // Static initializers run in textual order, so urbanistFontFamily is already set here.
        // Declaring it below this block would pass null.
        i0 semiBold16 = new i0(0L, x.f(16), b0.b.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, null, null, x.f(19), null, null, null, null, null, null, 16646105, null);
        i0 semiBold14Compact = new i0(0L, x.f(14), b0.b.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, null, null, x.f(17), null, null, null, null, null, null, 16646105, null);
        // bold20, bold17 and semiBold14 share a line height of 19, while semiBold14Compact differs
        // from semiBold14 only by using 17.
        i0 bold20 = new i0(0L, x.f(20), b0.b.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, null, null, x.f(19), null, null, null, null, null, null, 16646105, null);
        i0 bold17 = new i0(0L, x.f(17), b0.b.a(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, null, null, x.f(19), null, null, null, null, null, null, 16646105, null);
        i0 semiBold14 = new i0(0L, x.f(14), b0.b.e(), null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, null, null, x.f(19), null, null, null, null, null, null, 16646105, null);
        // Argument position decides which role each style fills. The five styles go to slots seven
        // to eleven, and the rest stay null.
        g2 typographyValue = new g2(null, null, null, null, null, null, bold20, bold17, semiBold14, semiBold16, semiBold14Compact, null, null, null, null, 30783, null);
        typography = typographyValue;
    }

    /**
     * Built once at class load, so every call returns the same instance.
     */
    public static final g2 getTypography() {
        return typography;
    }

    public static final k getUrbanistFontFamily() {
        return urbanistFontFamily;
    }
}
