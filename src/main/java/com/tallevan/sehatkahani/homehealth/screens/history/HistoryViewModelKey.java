package com.tallevan.sehatkahani.homehealth.screens.history;

/** Provider of the {@code HistoryViewModel} class name. */
public abstract class HistoryViewModelKey implements javax.inject.Provider {

    /**
     * Reuses HistoryViewModelName, so the name string is written in one place.
     */
    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                HistoryViewModelName.viewModelName());
    }
}
