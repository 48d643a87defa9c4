package com.tallevan.sehatkahani.homehealth.screens.history;

/** Supplies the fully qualified class name of {@code HistoryViewModel}. */
public abstract class HistoryViewModelName {

    /**
     * Hard-coded literal, so renaming or moving HistoryViewModel leaves it stale.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.history.HistoryViewModel";
    }
}
