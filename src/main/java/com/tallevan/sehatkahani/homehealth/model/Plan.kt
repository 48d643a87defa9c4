/*
 * Makes a server plan Parcelable. writeToParcel flattens the eleven fields in declaration order,
 * and CREATOR rebuilds a Plan by reading them back in that same order, so the two lists must
 * change together. The Boolean travels as an Int. Every String field is non-null, which the !!
 * reads in the creator rely on.
 */
package com.tallevan.sehatkahani.homehealth.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A home-health plan as the server sends it. price is the plan's cost as text; discount is the
 * amount taken off it.
 */
data class Plan(
    val id: String,
    val title: String,
    val description: String,
    val consultations: Int,
    val duration: String,
    val planType: String,
    val price: String,
    val isActive: Boolean,
    val discount: Int,
    val createdAt: String,
    val updatedAt: String,
) : Parcelable {
    /**
     * 0 declares that the parcel holds no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator reads the fields back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        out.writeInt(consultations)
        out.writeString(duration)
        out.writeString(planType)
        out.writeString(price)
        // The flag is stored as 1 for true and 0 for false; the creator maps any nonzero Int back
        // to true.
        out.writeInt(if (isActive) 1 else 0)
        out.writeInt(discount)
        out.writeString(createdAt)
        out.writeString(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plan> = object : Parcelable.Creator<Plan> {
            override fun createFromParcel(`in`: Parcel): Plan {
                // Reads must follow writeToParcel exactly, because a skipped or reordered read
                // shifts every later value. Each String read uses !!, so a null where a string was
                // expected throws NullPointerException.
                return Plan(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt() != 0,
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                )
            }

            // Supplies typed arrays of nulls for Parcelable's array support.
            override fun newArray(size: Int): Array<Plan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
