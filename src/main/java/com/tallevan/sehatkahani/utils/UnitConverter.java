/*
 * Converts centimetres to whole feet or inches, and feet to inches.
 */
package com.tallevan.sehatkahani.utils;

public abstract class UnitConverter {

    /**
     * Feet are truncated while inches are rounded. Example: 170 cm gives 5 ft (from 5.58) but 67
     * in (from 66.93).
     */
    public static int centimetersToFeet(float centimeters) {
        return (int) (centimeters * 0.0328084F);
    }

    public static int centimetersToInches(float centimeters) {
        return Math.round(centimeters * 0.393701F);
    }

    public static int feetToInches(int feet) {
        return feet * 12;
    }

}
