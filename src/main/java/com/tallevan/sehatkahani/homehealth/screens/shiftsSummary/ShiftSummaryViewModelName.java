package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary;

/** Supplies the fully qualified class name of {@code ShiftSummaryViewModel}. */
public abstract class ShiftSummaryViewModelName {

    /**
     * Hard-coded literal, so renaming or moving ShiftSummaryViewModel leaves it stale.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.shiftsSummary.ShiftSummaryViewModel";
    }
}
