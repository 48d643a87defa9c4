/*
 * Gson-mapped authentication result: each SerializedName maps a JSON key onto a field, and the
 * empty constructor lets Gson create the object before filling those fields.
 */
package com.tallevan.sehatkahani.entities.models;

import com.google.gson.annotations.SerializedName;

public class AuthData {
    @SerializedName("role")
    private Role role;

    @SerializedName("forceResetPassword")
    private boolean forceResetPassword;

    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private UserData user;

    public AuthData() { }


    /**
     * Returns false when the JSON has no forceResetPassword key, because the field is a primitive
     * boolean and keeps its default.
     */
    public boolean getForceResetPassword() {
        return forceResetPassword;
    }

    public Role getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public UserData getUser() {
        return user;
    }

    public void setForceResetPassword(boolean forceResetPassword) {
        this.forceResetPassword = forceResetPassword;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserData userData) {
        this.user = userData;
    }
}
