/*
 * Wraps a server reply whose JSON "data" object Gson maps to an OtpResponseData next to
 * BaseResponse's fields, and the getter and setter read and replace it.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.OtpResponseData;
import com.google.gson.annotations.SerializedName;

public class OtpResponse extends BaseResponse {

    @SerializedName("data")
    private OtpResponseData otpResponseData;

    public OtpResponseData getOtpResponseData() {
        return otpResponseData;
    }

    public void setOtpResponseData(OtpResponseData otpResponseData) {
        this.otpResponseData = otpResponseData;
    }
}
