package com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar;

/** Supplies the fully qualified class name of {@code ShiftsCalendarViewModel}. */
public abstract class ShiftsCalendarViewModelName {

    /**
     * Hard-coded literal, so renaming or moving ShiftsCalendarViewModel leaves it stale.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.shiftsCalendar.ShiftsCalendarViewModel";
    }
}
