package com.tallevan.sehatkahani.service.input;

/**
 * Sets a new password with the code from a reset link.
 */
public class SetPasswordInput {
    private final String code;
    private final String email;
    private final String password;
    private final String clientId;

    public SetPasswordInput(String code, String email, String password, String clientId) {
        this.code = code;
        this.email = email;
        this.password = password;
        this.clientId = clientId;
    }
}
