package com.tallevan.sehatkahani.homehealth.screens.plans;

/** Provider of the {@code PlansViewModel} class name. */
public abstract class PlansViewModelKey implements javax.inject.Provider {

    /**
     * Reuses PlansViewModelName, so the name string is written in one place.
     */
    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                PlansViewModelName.viewModelName());
    }
}
