package com.tallevan.sehatkahani.homehealth.screens.bookings;

/** Provider of the {@code MyBookingsViewModel} class name. */
public abstract class MyBookingsViewModelKey implements javax.inject.Provider {

    /**
     * Reuses MyBookingsViewModelName, so the name string is written in one place.
     */
    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                MyBookingsViewModelName.viewModelName());
    }
}
