/*
 * Gives the PhotoDialogViewModel class name through Dagger's checkNotNullFromProvides, which
 * throws NullPointerException on null, otherwise returning the string.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog;

/** Provider of the {@code PhotoDialogViewModel} class name. */
public abstract class PhotoViewModelKey implements javax.inject.Provider {

    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                PhotoViewModelName.viewModelName());
    }
}
