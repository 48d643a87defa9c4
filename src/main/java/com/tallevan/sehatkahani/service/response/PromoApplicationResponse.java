/*
 * Binds "data" into a nested holder and exposes only its id.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PromoApplicationResponse extends BaseResponse {

    @SerializedName("data")
    PromoData promoData;

    static class PromoData {

        int id;
        int totalFree;
        String promoCode, userId;
    }

    /**
     * Requires that "data" was present, since a null promoData throws NullPointerException here.
     */
    public int getPromoAppId() {
        return promoData.id;
    }
}
