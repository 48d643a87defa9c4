/*
 * Holds one shift in the form the UI uses, with start and end as Long values and a ShiftStatus,
 * and lets it cross a Parcel. writeToParcel writes the nine fields, and the CREATOR rebuilds them
 * in the same order. findColor maps each status to one theme colour.
 */
package com.tallevan.sehatkahani.homehealth.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors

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
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The creator reads the fields back in this same order; the status goes out as its name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(attendantName)
        // Only the photo may be null; the creator reads it without a non-null assertion.
        out.writeString(attendantPhoto)
        out.writeString(attendantSpeciality)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeString(date)
        out.writeString(status.name)
        out.writeString(startDate)
    }

    companion object {
        /**
         * JvmField turns CREATOR into a static field, which the Parcelable framework looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LocalShift> = object : Parcelable.Creator<LocalShift> {
            override fun createFromParcel(`in`: Parcel): LocalShift {
                // A null in any asserted string throws, and valueOf throws if the status name
                // matches no constant.
                return LocalShift(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readString()!!,
                    `in`.readLong(),
                    `in`.readLong(),
                    `in`.readString()!!,
                    ShiftStatus.valueOf(`in`.readString()!!),
                    `in`.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<LocalShift?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * The when has no else branch, so a new ShiftStatus constant will not compile until it is given a
 * colour here.
 */
fun ShiftStatus.findColor(): Color {
    return when (this) {
        ShiftStatus.PENDING -> ThemeColors.color17
        ShiftStatus.ACTIVE -> ThemeColors.color08
        ShiftStatus.CLOSED -> ThemeColors.color07
        ShiftStatus.MISSED -> ThemeColors.color09
        ShiftStatus.VISITED -> ThemeColors.color20
    }
}
