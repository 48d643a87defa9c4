/*
 * Carries an attendant's name, optional photo and speciality between Android components by writing
 * them into a Parcel by hand.
 */
package com.tallevan.sehatkahani.homehealth.model

import android.os.Parcel
import android.os.Parcelable

data class Attendant(
    val name: String,
    val photo: String?,
    val speciality: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(photo)
        out.writeString(speciality)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attendant> = object : Parcelable.Creator<Attendant> {
            // Reads fields in the same order writeToParcel writes them. Name and speciality use
            // !!, so a null in either slot throws NullPointerException, while photo may be null.
            override fun createFromParcel(`in`: Parcel): Attendant {
                return Attendant(
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<Attendant?> {
                return arrayOfNulls(size)
            }
        }
    }
}
