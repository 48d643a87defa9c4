package com.tallevan.sehatkahani.homehealth.model

/**
 * A doctor appointment held during a shift. date is "yyyy-MM-dd"; startTime and endTime are
 * minutes of the day.
 */
data class Appointment(
    val id: String,
    val date: String,
    val startTime: Int,
    val endTime: Int,
    val firstName: String,
    val lastName: String,
    val photo: String?,
    val speciality: String?,
)
