/*
 * Empty abstract class: no fields, no methods, cannot be instantiated directly.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar;

public abstract class CalendarHelpers {
}
