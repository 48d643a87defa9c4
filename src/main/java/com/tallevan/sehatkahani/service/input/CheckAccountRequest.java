package com.tallevan.sehatkahani.service.input;

/**
 * Asks whether an account already uses this email or phone number.
 */
public class CheckAccountRequest {
    private final String email;
    private final String phone;

    public CheckAccountRequest(String email, String phone) {
        this.email = email;
        this.phone = phone;
    }
}
