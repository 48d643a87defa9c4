/*
 * Builds the JSON body that registers a push token, pairing the given token with a fixed gateway
 * value of "gcm".
 */
package com.tallevan.sehatkahani.entities;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

public class FCMTokenRegisterRequest extends InputBase {

    private final String fcmToken;
    public final String fcmGateway = "gcm";

    public FCMTokenRegisterRequest(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public JsonElement getJson() {
        JsonObject jsonObject = new JsonObject();
        // The JSON key is the lowercase "fcmtoken", not the field name.
        jsonObject.addProperty("fcmtoken", fcmToken);
        jsonObject.addProperty("fcmGateway", fcmGateway);
        return jsonObject;
    }
}
