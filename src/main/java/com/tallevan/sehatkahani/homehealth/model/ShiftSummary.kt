package com.tallevan.sehatkahani.homehealth.model

import com.tallevan.sehatkahani.homehealth.data.models.LocalShift
import com.tallevan.sehatkahani.homehealth.data.models.ShiftStatus
import com.tallevan.sehatkahani.utils.DateTimeHelper

/**
 * One shift of a booking as the server sends it, with what happened during it. Times are ISO
 * timestamps; check-in and check-out are null until they happen.
 */
data class ShiftSummary(
    val id: String,
    val startTime: String,
    val endTime: String,
    val checkInTime: String?,
    val checkOutTime: String?,
    val completed: Boolean,
    val attendant: Attendant,
    val appointments: List<Appointment>?,
    val vitals: Vitals,
    val medications: List<Medication>?,
    val extraMedication: String?,
)

/**
 * Start and end times that cannot be parsed become 0. Missing check-in or check-out times also
 * become 0 before the status is worked out.
 */
fun ShiftSummary.toLocalShift(): LocalShift {
    val startMillis = DateTimeHelper.parseIsoMillis(startTime)
    val endMillis = DateTimeHelper.parseIsoMillis(endTime)
    val dateTime = DateTimeHelper.formatWeekdayDate(startTime)
    val checkInTimeMillis = checkInTime?.let { DateTimeHelper.parseIsoMillis(it) } ?: 0L
    val checkOutTimeMillis = checkOutTime?.let { DateTimeHelper.parseIsoMillis(it) } ?: 0L
    val status =
        ShiftStatus.what(
            startMillis ?: 0,
            endMillis ?: 0,
            checkInTimeMillis,
            checkOutTimeMillis,
            this.completed
        )
    // If startTime has no "T", the whole string is stored as the date.
    return LocalShift(
        this.id,
        this.attendant.name,
        this.attendant.photo,
        this.attendant.speciality,
        startMillis ?: 0,
        endMillis ?: 0,
        dateTime ?: "",
        status,
        // date part of the ISO start timestamp
        startTime.split("T")[0]
    )
}
