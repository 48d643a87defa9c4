/*
 * Holds a home-health address as an immutable data class and passes it through a Parcel. The data
 * class builds equality and copy from all seven properties, the three flags included, so two
 * copies that differ only in isSelected are not equal. The creator reads the fields in
 * writeToParcel's order.
 */
package com.tallevan.sehatkahani.entities.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A home-health address. isUpdating, isSelected and isPrimary are screen state set by the address
 * dialog while a request runs.
 */
data class PatientAddress(
    val id: Int = 0,
    val addressTitle: String = "",
    val address: String = "",
    val phone: String = "",
    val isUpdating: Boolean = false,
    val isSelected: Boolean = false,
    val isPrimary: Boolean = false,
) : Parcelable {

    /**
     * The coordinates become 0.0, 0.0 and the three flags are dropped.
     */
    fun toRegularAddress(): Address = Address(id, addressTitle, address, phone, 0.0, 0.0)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator reads these values back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(addressTitle)
        out.writeString(address)
        out.writeString(phone)
        // Booleans are written as 1 or 0. When read back, any non-zero value counts as true.
        out.writeInt(if (isUpdating) 1 else 0)
        out.writeInt(if (isSelected) 1 else 0)
        out.writeInt(if (isPrimary) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatientAddress> = object : Parcelable.Creator<PatientAddress> {
            override fun createFromParcel(`in`: Parcel): PatientAddress {
                // The !! calls assume the three strings were written non-null, which the non-null
                // String properties ensure. A Parcel holding null in one of those places throws
                // NullPointerException here.
                return PatientAddress(
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<PatientAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
