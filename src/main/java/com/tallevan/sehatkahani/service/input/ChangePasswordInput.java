/*
 * An immutable body whose three final fields are set only by the constructor; no getter exposes
 * them.
 */
package com.tallevan.sehatkahani.service.input;

/**
 * Change-password body. The new password comes first.
 */
public class ChangePasswordInput {
    private final String newPassword;
    private final String oldPassword;
    private final String clientId;

    /**
     * The argument order is new, old, client id. Swapping the first two strings still compiles.
     */
    public ChangePasswordInput(String newPassword, String oldPassword, String clientId) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.clientId = clientId;
    }
}
