/*
 * Wraps a response whose data object holds the delivery charge and exposes it as an int.
 */
package com.tallevan.sehatkahani.entities.pharmacy.responses;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class EpharmacyDeliveryChargesResponse extends BaseResponse {

    private final Data data;

    public EpharmacyDeliveryChargesResponse(Data data) {
        this.data = data;
    }

    /**
     * Throws a NullPointerException if data is null, and a missing delivery_charges key reads as
     * 0.
     */
    public int getDeliveryCharges() {
        return data.deliveryCharges;
    }

    private static class Data {
        @SerializedName("delivery_charges")
        int deliveryCharges;
    }

}
