package com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog;

/** Supplies the fully qualified class name of {@code ManageAddressDialogViewModel}. */
public abstract class ManageAddressViewModelName {

    /**
     * Names ManageAddressDialogViewModel, not ManageAddressViewModel as this class's own name
     * suggests.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.dialogs.manageAddressDialog.ManageAddressDialogViewModel";
    }
}
