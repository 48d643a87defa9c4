/*
 * Returns the ShiftsCalendarViewModel class name via Dagger's checkNotNullFromProvides, which
 * throws NullPointerException on null, else returns the string.
 */
package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar;

/** Provider of the {@code ShiftsCalendarViewModel} class name. */
public abstract class ShiftsCalendarViewModelKey implements javax.inject.Provider {

    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                ShiftsCalendarViewModelName.viewModelName());
    }
}
