package com.tallevan.sehatkahani.entities.socket

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/**
 * A point on the map: the rider's position from the tracking socket, or a store or customer
 * location of an order.
 */
data class Location(
    val latitude: Double,
    val longitude: Double,
) : Parcelable {

    fun toLatLng(): LatLng = LatLng(latitude, longitude)

    /**
     * "latitude,longitude", the form the Directions request takes for a point.
     */
    override fun toString(): String = "$latitude,$longitude"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(`in`: Parcel): Location {
                return Location(`in`.readDouble(), `in`.readDouble())
            }

            override fun newArray(size: Int): Array<Location?> {
                return arrayOfNulls(size)
            }
        }
    }
}
