package com.tallevan.sehatkahani.service.input;

/**
 * Sign-in body. A password login sends the user name (email or phone) with its password; a social
 * login sends the social account id as the user name and no password.
 */
public class LoginRequest {
    private final String userName;
    private final String password;
    private final String clientId;

    public LoginRequest(String userName, String password, String clientId) {
        this.userName = userName;
        this.password = password;
        this.clientId = clientId;
    }

    public LoginRequest(String userName, String clientId) {
        this(userName, null, clientId);
    }
}
