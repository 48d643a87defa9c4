/*
 * Holds the subscription payload that Gson binds from the response's "data" key, alongside the
 * status and message that BaseResponse provides.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.PostSubscriptionResponse;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PostSubscriptionListResponse extends BaseResponse {

    @SerializedName("data")
    private PostSubscriptionResponse postSubscriptionResponse;

    public PostSubscriptionResponse getSubscriptionDetail() {
        return postSubscriptionResponse;
    }
}
