package com.tallevan.sehatkahani.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the OTP call. An empty otpCode asks for a code, a filled one verifies it; msisdn or
 * email says where it goes.
 */
public class OTP {
    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("email")
    private String email;
    @SerializedName("otpCode")
    private String otpCode;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }
}
