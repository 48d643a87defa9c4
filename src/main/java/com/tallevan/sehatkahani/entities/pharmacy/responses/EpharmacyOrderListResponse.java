/*
 * Response whose data array maps to a list of pharmacy orders.
 */
package com.tallevan.sehatkahani.entities.pharmacy.responses;

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyOrder;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpharmacyOrderListResponse extends BaseResponse {

    @SerializedName("data")
    private final List<EpharmacyOrder> orders;

    public EpharmacyOrderListResponse(List<EpharmacyOrder> orders) {
        this.orders = orders;
    }

    /**
     * Returns the stored list reference, which is null when the response had no data field or the
     * constructor got null.
     */
    public List<EpharmacyOrder> getOrders() {
        return orders;
    }

}
