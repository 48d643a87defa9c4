/*
 * Parses responses by hand: loadJson reads status and message from the "meta" object and keeps
 * "data" as a raw JsonObject that subclasses such as TextChatMessageResponseSK decode further.
 */
package com.tallevan.sehatkahani.service.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.response.BaseResponse2;
import com.talleno.android.utilities.JsonUtils;

public class SKBaseResponse extends BaseResponse2 {
    String message;
    String status;

    JsonObject data;

    @Override
    public void loadJson(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonObject meta = jsonObject.getAsJsonObject("meta");
        status = JsonUtils.getString(meta,"status");
        message = JsonUtils.getString(meta,"message");
        // An array, primitive or missing "data" leaves the field null, which subclasses check
        // before decoding.
        if (jsonObject.has("data") && jsonObject.get("data").isJsonObject())
            data = jsonObject.getAsJsonObject("data");
    }

    public JsonObject getDataObject() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}
