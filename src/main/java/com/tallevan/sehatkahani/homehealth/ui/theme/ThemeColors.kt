/*
 * Twenty fixed Compose colors, each stored once as a private value and reachable two ways: through
 * a getter named after its RGB value, or through a numbered property from color01 to color20. Both
 * ways return the same stored value, so changing one private value changes every screen that uses
 * either name. Object properties initialize in textual order, and the numbered properties read the
 * private values above them.
 */
package com.tallevan.sehatkahani.homehealth.ui.theme

import androidx.compose.ui.graphics.Color

/** Opaque theme colors; each name carries the color's RGB value. */
object ThemeColors {
    /**
     * Color(Long) takes packed ARGB bits, so a changed color needs its literal and its name edited
     * together, since only the name shows its RGB.
     */
    private val colorD0BCFF = Color(4291869951L)
    private val colorCCC2DC = Color(4291609308L)
    private val colorEFB8C8 = Color(4293900488L)
    private val color6650A4 = Color(4284895396L)
    private val color625B71 = Color(4284636017L)
    private val color7D5260 = Color(4286403168L)
    private val color5A5A5C = Color(4284111452L)
    private val color7CC707 = Color(4286367495L)
    private val colorD00140 = Color(4291821888L)
    private val color9E9E9E = Color(4288585374L)

    private val colorF5F5F5 = Color(4294309365L)
    private val colorEEEEEE = Color(4293848814L)
    private val color585858 = Color(4283979864L)
    private val color3E84DC = Color(4282287324L)
    private val color008080 = Color(4278222976L)
    private val colorFFF6E8 = Color(4294964968L)
    private val colorFFB437 = Color(4294947895L)
    private val colorEEFFD3 = Color(4293853139L)
    private val color8DC53D = Color(4287481149L)
    private val color3DBA8D = Color(4282235533L)

    /**
     * Getters are listed in an order unrelated to the declarations; callers reach them by name, so
     * their order has no effect.
     */
    fun getColor8DC53D(): Color = color8DC53D

    fun getColorD00140(): Color = colorD00140

    fun getColor7CC707(): Color = color7CC707

    fun getColor9E9E9E(): Color = color9E9E9E

    fun getColorFFF6E8(): Color = colorFFF6E8

    fun getColor7D5260(): Color = color7D5260

    fun getColorEFB8C8(): Color = colorEFB8C8

    fun getColor6650A4(): Color = color6650A4

    fun getColorD0BCFF(): Color = colorD0BCFF

    fun getColor625B71(): Color = color625B71

    fun getColorCCC2DC(): Color = colorCCC2DC

    fun getColor3E84DC(): Color = color3E84DC

    fun getColor3DBA8D(): Color = color3DBA8D

    fun getColor5A5A5C(): Color = color5A5A5C

    fun getColorEEFFD3(): Color = colorEEFFD3

    fun getColorFFB437(): Color = colorFFB437

    fun getColor008080(): Color = color008080

    fun getColorEEEEEE(): Color = colorEEEEEE

    fun getColorF5F5F5(): Color = colorF5F5F5

    fun getColor585858(): Color = color585858

    // The screens name the colors by number: colorNN is the NN-th color declared above.
    val color01 = colorD0BCFF
    /**
     * Each number is fixed by this mapping, not by where the private value sits, so moving a
     * private value renumbers nothing, but editing this list changes what the screens draw.
     */
    val color02 = colorCCC2DC
    val color03 = colorEFB8C8
    val color04 = color6650A4
    val color05 = color625B71
    val color06 = color7D5260
    val color07 = color5A5A5C
    val color08 = color7CC707
    val color09 = colorD00140
    val color10 = color9E9E9E
    val color11 = colorF5F5F5
    val color12 = colorEEEEEE
    val color13 = color585858
    val color14 = color3E84DC
    val color15 = color008080
    val color16 = colorFFF6E8
    val color17 = colorFFB437
    val color18 = colorEEFFD3
    val color19 = color8DC53D
    val color20 = color3DBA8D
}
