/*
 * Holds one shift's vital-sign readings as text and lets them pass between Android components as a
 * Parcelable. The secondary constructor reads the eight strings back in exactly the order
 * writeToParcel writes them, and CREATOR hands that constructor to the platform.
 */
package com.tallevan.sehatkahani.homehealth.model

import android.os.Parcel
import android.os.Parcelable

data class Vitals(
    val bloodPressure: String,
    val gcs: String,
    val oxygenSaturation: String,
    val pulseRate: String,
    val respiratoryRate: String,
    val temperature: String,
    val urineOutput: String,
    val weight: String,
) : Parcelable {
    /**
     * Each read must match the write order below, or values land in the wrong fields. A null
     * string in the parcel makes the non-null assertion throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(bloodPressure)
        writeString(gcs)
        writeString(oxygenSaturation)
        writeString(pulseRate)
        writeString(respiratoryRate)
        writeString(temperature)
        writeString(urineOutput)
        writeString(weight)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Vitals> {
            override fun createFromParcel(parcel: Parcel) = Vitals(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Vitals>(size)
        }
    }
}
