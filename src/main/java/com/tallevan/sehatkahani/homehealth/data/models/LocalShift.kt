package com.tallevan.sehatkahani.homehealth.data.models

import android.os.Parcelable
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocalShift(
    val id: String,
    val attendantName: String,
    val attendantPhoto: String?,
    val attendantSpeciality: String,
    val startTime: Long,
    val endTime: Long,
    val date: String,
    val status: ShiftStatus,
    val startDate: String
) : Parcelable

/**
 * This when has no else branch, so adding a ShiftStatus value will not compile until it gets a
 * color here.
 */
fun ShiftStatus.findColor(): Long {
    return when (this) {
        ShiftStatus.PENDING -> ThemeColors.color17
        ShiftStatus.ACTIVE -> ThemeColors.color08
        ShiftStatus.CLOSED -> ThemeColors.color07
        ShiftStatus.MISSED -> ThemeColors.color09
        ShiftStatus.VISITED -> ThemeColors.color20
    }
}
