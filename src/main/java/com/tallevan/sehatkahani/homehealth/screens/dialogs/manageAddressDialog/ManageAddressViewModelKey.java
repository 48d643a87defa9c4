/*
 * Returns the ManageAddressDialogViewModel class name after Dagger's checkNotNullFromProvides,
 * which throws NullPointerException for null and otherwise returns the same string.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog;

/** Provider of the {@code ManageAddressDialogViewModel} class name. */
public abstract class ManageAddressViewModelKey implements javax.inject.Provider {

    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                ManageAddressViewModelName.viewModelName());
    }
}
