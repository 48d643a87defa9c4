/*
 * Response whose data array maps to a list of pharmacy products, held in a final field that the
 * constructor sets.
 */
package com.tallevan.sehatkahani.entities.pharmacy.responses;

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyProduct;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpharmacyProductListResponse extends BaseResponse {

    @SerializedName("data")
    private final List<EpharmacyProduct> epharmacyProducts;

    public EpharmacyProductListResponse(List<EpharmacyProduct> epharmacyProducts) {
        this.epharmacyProducts = epharmacyProducts;
    }

    /**
     * Returns the stored list reference, which is null when the data field was absent.
     */
    public List<EpharmacyProduct> getEpharmacyProducts() {
        return epharmacyProducts;
    }
}
