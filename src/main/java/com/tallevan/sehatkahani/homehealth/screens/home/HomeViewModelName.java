package com.tallevan.sehatkahani.homehealth.screens.home;

/** Supplies the fully qualified class name of {@code HomeViewModel}. */
public abstract class HomeViewModelName {

    /**
     * Hard-coded literal, so renaming or moving HomeViewModel leaves it stale.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.home.HomeViewModel";
    }
}
