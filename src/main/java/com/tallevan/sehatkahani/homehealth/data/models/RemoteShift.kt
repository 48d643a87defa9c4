/*
 * Holds a shift in the form a remote source sends it, with times kept as strings and check-in and
 * check-out possibly absent. It crosses a Parcel by writing the nine fields in order, and the
 * CREATOR reads them back in that order.
 */
package com.tallevan.sehatkahani.homehealth.data.models

import android.os.Parcel
import android.os.Parcelable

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
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(attendantName)
        // Photo, check-in and check-out are the only nullable fields; the creator reads these
        // three without a non-null assertion and asserts the rest.
        out.writeString(attendantPhoto)
        out.writeString(attendantSpeciality)
        out.writeString(checkInTime)
        out.writeString(checkOutTime)
        out.writeString(shiftEndTime)
        out.writeString(shiftStartTime)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        out.writeInt(if (completed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteShift> = object : Parcelable.Creator<RemoteShift> {
            override fun createFromParcel(`in`: Parcel): RemoteShift {
                return RemoteShift(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<RemoteShift?> {
                return arrayOfNulls(size)
            }
        }
    }
}
