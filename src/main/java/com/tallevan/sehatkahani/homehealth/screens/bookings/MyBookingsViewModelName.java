package com.tallevan.sehatkahani.homehealth.screens.bookings;

/** Supplies the fully qualified class name of {@code MyBookingsViewModel}. */
public abstract class MyBookingsViewModelName {

    /**
     * Hard-coded literal, so renaming or moving MyBookingsViewModel leaves it stale.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.bookings.MyBookingsViewModel";
    }
}
