/*
 * Holds one pharmacy sale that Gson fills from JSON keys such as SaleId and SaleItem. It exposes
 * the store and customer coordinates, which arrive as strings, as Location values. The companion
 * object repeats the JSON keys as constants.
 */
package com.tallevan.sehatkahani.entities.pharmacy.models

import androidx.annotation.Keep
import com.tallevan.sehatkahani.entities.socket.Location
import com.google.gson.annotations.SerializedName
import com.talleno.android.utilities.StringUtils

@Keep
data class EpharmacyOrder(
    @SerializedName("SaleId")
    val id: Int,

    @SerializedName("OnlineOrderStatus")
    val status: String,

    @SerializedName("OrderType")
    val orderType: String,

    @SerializedName("SaleItem")
    val products: List<EpharmacyProduct>,

    @SerializedName("StoreLatitude")
    val storeLatitude: String,

    @SerializedName("StoreLongitude")
    val storeLongitude: String,

    @SerializedName("CustomerLatitude")
    val customerLatitude: String,

    @SerializedName("CustomerLongitude")
    val customerLongitude: String,

    @SerializedName("DeliveryType")
    val deliveryType: String,
) {

    private fun getEmptyOrDefault(value: String) : String  = if(StringUtils.isBlank(value)) "0.0" else value

    /**
     * Rebuilt on every read rather than stored, passing latitude first and then longitude; blank
     * customer fields give Location(0.0, 0.0).
     */
    val customerLocation: Location
        get() = Location(
            getEmptyOrDefault(customerLatitude).toDouble(),
            getEmptyOrDefault(customerLongitude).toDouble()
        )

    val storeLocation: Location
        get() = Location(
            getEmptyOrDefault(storeLatitude).toDouble(),
            getEmptyOrDefault(storeLongitude).toDouble(),
        )


    /**
     * These strings must stay identical to the SerializedName keys above; renaming a key in only
     * one place makes them disagree.
     */
    companion object COLUMNS {

        internal const val COL_SALE_ID = "SaleId"
        internal const val COL_ORDER_STATUS = "OnlineOrderStatus"
        internal const val COL_ORDER_TYPE = "OrderType"
        internal const val COL_DELIVERY_TYPE = "DeliveryType"
        internal const val COL_SALE_ITEMS = "SaleItem"
        internal const val COL_STORE_LATITUDE = "StoreLatitude"
        internal const val COL_STORE_LONGITUDE = "StoreLongitude"
        internal const val COL_CUSTOMER_LATITUDE = "CustomerLatitude"
        internal const val COL_CUSTOMER_LONGITUDE = "CustomerLongitude"
    }

}
