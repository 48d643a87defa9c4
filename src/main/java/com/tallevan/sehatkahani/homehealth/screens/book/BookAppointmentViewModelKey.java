/*
 * Returns the BookAppointmentViewModel class name via Dagger's checkNotNullFromProvides, which
 * throws NullPointerException on null and otherwise returns the string unchanged.
 */
package com.tallevan.sehatkahani.homehealth.screens.book;

/** Provider of the {@code BookAppointmentViewModel} class name. */
public abstract class BookAppointmentViewModelKey implements javax.inject.Provider {

    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                BookAppointmentViewModelName.viewModelName());
    }
}
