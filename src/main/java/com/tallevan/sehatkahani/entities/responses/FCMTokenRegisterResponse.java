/*
 * Response for token registration, whose data object is parsed into a field that no getter
 * exposes.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.FCMTokenRegisterData;
import com.google.gson.annotations.SerializedName;

public class FCMTokenRegisterResponse extends BaseResponse {
    @SuppressWarnings("FieldCanBeLocal")
    @SerializedName("data")
    private FCMTokenRegisterData fcmTokenRegisterData;
}
