package com.tallevan.sehatkahani.entities.models;

/**
 * Data of the OTP response; type is "generate" or "verification".
 */
public class OtpResponseData {
    private String type;

    public String getType() {
        return type;
    }
}
