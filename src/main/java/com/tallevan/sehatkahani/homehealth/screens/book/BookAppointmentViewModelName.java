package com.tallevan.sehatkahani.homehealth.screens.book;

/** Supplies the fully qualified class name of {@code BookAppointmentViewModel}. */
public abstract class BookAppointmentViewModelName {

    /**
     * Hard-coded literal, so renaming or moving BookAppointmentViewModel leaves it stale.
     */
    public static String viewModelName() {
        return "com.tallevan.sehatkahani.homehealth.screens.book.BookAppointmentViewModel";
    }
}
