package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.models.AuthData;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {
    /**
     * The signed-in user, role and token sit under "data".
     */
    @SerializedName("data")
    private AuthData authData;

    public AuthData getAuthData() {
        return authData;
    }
}
