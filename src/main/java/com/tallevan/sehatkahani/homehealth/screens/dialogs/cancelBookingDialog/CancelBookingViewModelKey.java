/*
 * Hands out the CancelBookingViewModel class name, passed through Dagger's
 * checkNotNullFromProvides, which throws NullPointerException on null and otherwise returns it.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog;

/** Provider of the {@code CancelBookingViewModel} class name. */
public abstract class CancelBookingViewModelKey implements javax.inject.Provider {

    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                CancelBookingViewModelName.viewModelName());
    }
}
