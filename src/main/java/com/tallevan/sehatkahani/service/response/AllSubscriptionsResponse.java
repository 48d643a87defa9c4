/*
 * Reads a package listing, adding a typed list to the BaseResponse fields.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.SubscriptionEntity;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllSubscriptionsResponse extends BaseResponse {
    /**
     * The subscription packages are a JSON array under "data".
     */
    @SerializedName("data")
    private List<SubscriptionEntity> subscriptions;

    /**
     * Returns the list Gson built, not a copy, so a caller's changes show in later calls. It is
     * null if "data" was absent.
     */
    public List<SubscriptionEntity> getSubscriptions() {
        return subscriptions;
    }
}
