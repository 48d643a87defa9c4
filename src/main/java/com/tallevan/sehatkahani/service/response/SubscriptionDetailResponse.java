/*
 * Holds one SubscriptionDetailEntity, either bound by Gson from "data" or passed in through the
 * constructor, and returns it unchanged.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.SubscriptionDetailEntity;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class SubscriptionDetailResponse extends BaseResponse {

    @SerializedName("data")
    private final SubscriptionDetailEntity SubscriptionDetail;

    /**
     * Lets code build a response from an entity it already has, without parsing JSON.
     */
    public SubscriptionDetailResponse(SubscriptionDetailEntity SubscriptionDetail) {
        this.SubscriptionDetail = SubscriptionDetail;
    }

    public SubscriptionDetailEntity getSubscriptionDetail() {
        return SubscriptionDetail;
    }

}
