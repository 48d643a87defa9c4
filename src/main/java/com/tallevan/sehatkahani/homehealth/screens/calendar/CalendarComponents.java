/*
 * Abstract class with no members; it carries no state or behavior.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar;

public abstract class CalendarComponents {
}
