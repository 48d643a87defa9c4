package com.tallevan.sehatkahani.homehealth.screens.home;

/** Provider of the {@code HomeViewModel} class name. */
public abstract class HomeViewModelKey implements javax.inject.Provider {

    /**
     * Reuses HomeViewModelName, so the name string is written in one place.
     */
    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                HomeViewModelName.viewModelName());
    }
}
