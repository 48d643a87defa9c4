/*
 * Supplies the ShiftSummaryViewModel class name through Dagger's checkNotNullFromProvides,
 * throwing NullPointerException on null and otherwise returning it unchanged.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsSummary;

/** Provider of the {@code ShiftSummaryViewModel} class name. */
public abstract class ShiftSummaryViewModelKey implements javax.inject.Provider {

    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                ShiftSummaryViewModelName.viewModelName());
    }
}
