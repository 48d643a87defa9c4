package com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog;

/** Supplies the fully qualified class name of {@code PhotoDialogViewModel}. */
public abstract class PhotoViewModelName {

    /**
     * Names PhotoDialogViewModel, and a hard-coded literal goes stale on rename.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog.PhotoDialogViewModel";
    }
}
