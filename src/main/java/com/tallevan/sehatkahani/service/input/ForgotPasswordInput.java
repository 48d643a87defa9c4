package com.tallevan.sehatkahani.service.input;

/**
 * Asks for a password-reset link for this email.
 */
public class ForgotPasswordInput {
    private final String email;
    private final String clientId;

    public ForgotPasswordInput(String email, String clientId) {
        this.email = email;
        this.clientId = clientId;
    }
}
