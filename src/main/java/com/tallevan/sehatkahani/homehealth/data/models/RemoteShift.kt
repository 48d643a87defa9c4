package com.tallevan.sehatkahani.homehealth.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * ShiftStatus.what takes these times as Longs and treats 0 as a missing check-in or check-out.
 */
@Parcelize
data class RemoteShift(
    val id: String,
    val attendantName: String,
    val attendantPhoto: String?,
    val attendantSpeciality: String,
    val checkInTime: String?,
    val checkOutTime: String?,
    val shiftEndTime: String,
    val shiftStartTime: String,
    val completed: Boolean
) : Parcelable
