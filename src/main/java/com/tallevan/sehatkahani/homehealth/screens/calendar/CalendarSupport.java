/*
 * Abstract class holding nothing; it defines no members at all.
 */
package com.tallevan.sehatkahani.homehealth.screens.calendar;

public abstract class CalendarSupport {
}
