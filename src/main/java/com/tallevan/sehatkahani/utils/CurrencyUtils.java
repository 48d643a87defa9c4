/*
 * Formats rupee amounts for display and does simple percentage arithmetic on double values.
 */
package com.tallevan.sehatkahani.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public abstract class CurrencyUtils {
    public enum Sign {
        NEUTRAL, POSITIVE, NEGATIVE
    }

    /**
     * Formats with US symbols so the decimal separator is always a dot, which parseDouble can read
     * back. Example: 12.3456 becomes "12.35" and then 12.35.
     */
    public static double roundTwoDecimals(double d) {
        DecimalFormat twoPlaces = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(twoPlaces.format(d));
    }

    public static double applyDiscount(double amount, int percentage) {
        return amount - percentOf(amount, percentage);
    }

    public static double percentOf(double amount, int percentage) {
        // The percentage is turned into a float ratio, so results carry float precision. Example:
        // applyDiscount(200, 15) subtracts about 30 and gives about 170.
        return amount * ((float) percentage / 100f);
    }

    public static String formatSignedCurrency(double amount, CurrencyUtils.Sign sign) {
        String signStr;
        switch (sign) {
            case POSITIVE:
                signStr = "Rs +";
                break;
            case NEGATIVE:
                signStr = "Rs -";
                break;
            case NEUTRAL:
            default:
                signStr = "Rs ";
                break;
        }
        // The sign only chooses the prefix text, and the amount is printed as passed in. Output is
        // rounded to two places and uses the device locale's grouping. Example: 1234.5 with
        // POSITIVE gives "Rs +1,234.50" in an English locale.
        return String.format(Locale.getDefault(), "%s%,.2f", signStr, roundTwoDecimals(amount));
    }

    public static String formatCurrency(double amount) {
        return formatSignedCurrency(amount, CurrencyUtils.Sign.NEUTRAL);
    }

    public static String formatRs(double amount) {
        // Unlike formatCurrency, this applies no rounding step and no digit grouping, and it uses
        // a prefix with two spaces.
        return TextUtils.concat(
                "Rs.  ",
                String.format(Locale.getDefault(), "%.2f", amount)
        ).toString();
    }
}
