/*
 * Holds the body of a request that adds a pharmacy sale: order, payment, store, customer, optional
 * address and sale items. Gson writes the keys in the companion constants for the annotated
 * properties and the property names for the rest.
 */
package com.tallevan.sehatkahani.entities.pharmacy.requests

import com.tallevan.sehatkahani.entities.models.Address
import com.tallevan.sehatkahani.entities.models.ProfileData
import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct
import com.google.gson.annotations.SerializedName

data class AddSaleRequest @JvmOverloads constructor(
    val orderType: Int,
    val paymentType: Int,
    val storeId: Int,
    val amountToPay: Double,
    @SerializedName(COL_SALE_STATUS) val saleStatus: Int = 5,
    @SerializedName(COL_SALE_TYPE) val saleType: Int = 5,
    val address: Address?,
    @SerializedName(COL_DELIVERY_TYPE) val deliveryType: Int,
    val customer: ProfileData.PharmacyCustomer,
    @SerializedName(COL_SALE_ITEMS)
    val saleItems: List<EpharmacyProduct.SaleItem>,
    @SerializedName(COL_DELIVERY_CHARGES) val deliveryCharges: Int,
    val transactionId: Long,
) {

    companion object {
        const val COL_SALE_STATUS = "SaleStatus"
        const val COL_SALE_TYPE = "SaleType"
        const val COL_DELIVERY_TYPE = "delivery_type"
        const val COL_SALE_ITEMS = "SaleItems"
        const val COL_DELIVERY_CHARGES = "delivery_charges"
    }
}
