/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar;

public abstract class CalendarDefaults {
}
