/*
 * Models one cell of a month calendar: a day, month and year, plus flags for selected, today and
 * belonging to the selected month, parceled field by field. compareTo orders only by the date
 * fields and ignores the flags. It is not marked operator, so callers must invoke it by name
 * rather than with < or >.
 */
package com.tallevan.sehatkahani.homehealth.model

import android.os.Parcel
import android.os.Parcelable

data class CalendarDate(
    val day: Int = 0,
    val month: Int = 0,
    val year: Int = 0,
    val isSelected: Boolean = false,
    val isToday: Boolean = false,
    val ofSelectedMonth: Boolean = false,
) : Parcelable {
    /**
     * Each early branch covers exactly one differing field and gives 1 or -1. For example, day 5,
     * month 2, year 2024 against day 5, month 2, year 2023 differs only in year and returns 1. Two
     * dates equal in all three fields return 0 whatever their flags.
     */
    fun compareTo(other: CalendarDate): Int {
        if ((year == other.year) && (month == other.month) && (day == other.day)) {
            return 0
        }
        if (year > other.year) {
            if ((month == other.month) && (day == other.day)) {
                return 1
            }
        }
        if (month > other.month) {
            if ((year == other.year) && (day == other.day)) {
                return 1
            }
        }
        if (day > other.day) {
            if ((year == other.year) && (month == other.month)) {
                return 1
            }
        }
        if (year < other.year) {
            if ((month == other.month) && (day == other.day)) {
                return -1
            }
        }
        if (month < other.month) {
            if ((year == other.year) && (day == other.day)) {
                return -1
            }
        }
        if (day < other.day) {
            if ((year == other.year) && (month == other.month)) {
                return -1
            }
        }
        // More than one field differs: order by year, then month, then day.
        return compareValuesBy(this, other, { it.year }, { it.month }, { it.day })
    }

    /**
     * Prints the month plus one, so day 5, month 2, year 2024 prints as 5/3/2024.
     */
    override fun toString(): String {
        return "$day/${this.month + 1}/$year"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(day)
        out.writeInt(month)
        out.writeInt(year)
        // Booleans are written as 1 or 0 and read back with != 0, in the same six-int order.
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isToday) 1 else 0)
        out.writeInt(if (ofSelectedMonth) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarDate> = object : Parcelable.Creator<CalendarDate> {
            override fun createFromParcel(`in`: Parcel): CalendarDate {
                return CalendarDate(
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<CalendarDate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
