/*
 * Describes a booked care plan and makes it Parcelable by hand. It holds the plan's status and
 * clinical notes, the patient address, and an optional discharge sheet URL and appointment time.
 * writeToParcel and createFromParcel must walk the fields in the same order, and they hand the
 * nested plan and address to those types' own parceling.
 */
package com.tallevan.sehatkahani.homehealth.model

import android.os.Parcel
import android.os.Parcelable
import com.tallevan.sehatkahani.entities.models.PatientAddress

data class BookedPlan(
    val id: String,
    val plan: Plan?,
    val status: String,
    val diagnosis: String,
    val symptoms: String,
    val notes: String,
    val address: PatientAddress,
    val dischargeSheetUrl: String?,
    val appointmentTime: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // A nullable nested object needs a presence marker. 0 means no plan follows and 1 means
        // the plan's own fields follow, and the reader checks this marker before it calls
        // Plan.CREATOR.
        if (plan == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            plan.writeToParcel(out, flags)
        }
        out.writeString(status)
        out.writeString(diagnosis)
        out.writeString(symptoms)
        out.writeString(notes)
        // The address is written inline with no marker, so it must not be null, and
        // PatientAddress.CREATOR has to read back exactly what this writes.
        address.writeToParcel(out, flags)
        out.writeString(dischargeSheetUrl)
        out.writeString(appointmentTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookedPlan> = object : Parcelable.Creator<BookedPlan> {
            override fun createFromParcel(`in`: Parcel): BookedPlan {
                return BookedPlan(
                    `in`.readString()!!,
                    if (`in`.readInt() == 0) null else Plan.CREATOR.createFromParcel(`in`),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    PatientAddress.CREATOR.createFromParcel(`in`),
                    `in`.readString(),
                    `in`.readString(),
                )
            }

            override fun newArray(size: Int): Array<BookedPlan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
