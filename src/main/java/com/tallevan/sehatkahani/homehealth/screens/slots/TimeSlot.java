/*
 * Lists four day-part slots in fixed order, Night ordinal 0 through Evening 3, cached in ENTRIES.
 */
package com.tallevan.sehatkahani.homehealth.screens.slots;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TimeSlot {
    Night,
    Morning,
    Afternoon,
    Evening;

    private static final EnumEntries<TimeSlot> ENTRIES = EnumEntriesKt.enumEntries(values());
}
