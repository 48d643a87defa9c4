package com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog;

/** Supplies the fully qualified class name of {@code CancelBookingViewModel}. */
public abstract class CancelBookingViewModelName {

    /**
     * Hard-coded literal, so renaming or moving CancelBookingViewModel leaves it stale.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.dialogs.cancelBookingDialog.CancelBookingViewModel";
    }
}
