package com.tallevan.sehatkahani.homehealth.screens.plans;

/** Supplies the fully qualified class name of {@code PlansViewModel}. */
public abstract class PlansViewModelName {

    /**
     * Hard-coded literal, so renaming or moving PlansViewModel leaves it stale.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.plans.PlansViewModel";
    }
}
