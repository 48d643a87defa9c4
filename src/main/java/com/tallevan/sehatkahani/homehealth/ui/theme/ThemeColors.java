package com.tallevan.sehatkahani.homehealth.ui.theme;

import androidx.compose.ui.graphics.x1;

/** Opaque theme colors; each name carries the color's RGB value. */
public abstract class ThemeColors {
    /**
     * For example, 4291869951 is 0xFFD0BCFF, with a top byte of 0xFF and low three bytes matching
     * the name. Changing a value means renaming both the field and its getter.
     */
    private static final long colorD0BCFF = x1.d(4291869951L);
    private static final long colorCCC2DC = x1.d(4291609308L);
    private static final long colorEFB8C8 = x1.d(4293900488L);
    private static final long color6650A4 = x1.d(4284895396L);
    private static final long color625B71 = x1.d(4284636017L);
    private static final long color7D5260 = x1.d(4286403168L);
    private static final long color5A5A5C = x1.d(4284111452L);
    private static final long color7CC707 = x1.d(4286367495L);
    private static final long colorD00140 = x1.d(4291821888L);
    private static final long color9E9E9E = x1.d(4288585374L);

    /**
     * Uses the same encoding, so 4294309365 is 0xFFF5F5F5.
     */
    private static final long colorF5F5F5 = x1.d(4294309365L);
    private static final long colorEEEEEE = x1.d(4293848814L);
    private static final long color585858 = x1.d(4283979864L);
    private static final long color3E84DC = x1.d(4282287324L);
    private static final long color008080 = x1.d(4278222976L);
    private static final long colorFFF6E8 = x1.d(4294964968L);
    private static final long colorFFB437 = x1.d(4294947895L);
    private static final long colorEEFFD3 = x1.d(4293853139L);
    private static final long color8DC53D = x1.d(4287481149L);
    private static final long color3DBA8D = x1.d(4282235533L);

    /**
     * Getters expose colors by hex name rather than by role, so swapping a color changes its
     * callers.
     */
    public static final long getColor8DC53D() {
        return color8DC53D;
    }

    public static final long getColorD00140() {
        return colorD00140;
    }

    public static final long getColor7CC707() {
        return color7CC707;
    }

    public static final long getColor9E9E9E() {
        return color9E9E9E;
    }

    public static final long getColorFFF6E8() {
        return colorFFF6E8;
    }

    public static final long getColor7D5260() {
        return color7D5260;
    }

    public static final long getColorEFB8C8() {
        return colorEFB8C8;
    }

    public static final long getColor6650A4() {
        return color6650A4;
    }

    public static final long getColorD0BCFF() {
        return colorD0BCFF;
    }

    public static final long getColor625B71() {
        return color625B71;
    }

    public static final long getColorCCC2DC() {
        return colorCCC2DC;
    }

    public static final long getColor3E84DC() {
        return color3E84DC;
    }

    public static final long getColor3DBA8D() {
        return color3DBA8D;
    }

    public static final long getColor5A5A5C() {
        return color5A5A5C;
    }

    public static final long getColorEEFFD3() {
        return colorEEFFD3;
    }

    public static final long getColorFFB437() {
        return colorFFB437;
    }

    public static final long getColor008080() {
        return color008080;
    }

    public static final long getColorEEEEEE() {
        return colorEEEEEE;
    }

    public static final long getColorF5F5F5() {
        return colorF5F5F5;
    }

    public static final long getColor585858() {
        return color585858;
    }
}
