/*
 * No members are declared; this abstract class has no behavior.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar;

public abstract class CalendarUtils {
}
