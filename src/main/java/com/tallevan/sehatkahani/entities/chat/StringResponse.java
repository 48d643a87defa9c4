/*
 * Pulls a single message string out of a server response. It first tries data.message and falls
 * back to data itself when that value is a plain string.
 */
package com.tallevan.sehatkahani.entities.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.entities.BaseEntity;
import com.talleno.android.utilities.JsonUtils;
import com.talleno.android.utilities.StringUtils;

public class StringResponse extends BaseEntity {

    String message;

    /** Loads values from the passed JsonElement.
     * @param jsonElement Object having data to be loaded.
     */
    @Override
    public void loadJson(JsonElement jsonElement) {
        // Any failure is swallowed, so callers see only whatever message holds afterwards,
        // possibly null.
        try {
            if (JsonUtils.isNull(jsonElement)) {
                return;
            }
            JsonObject rootObject = jsonElement.getAsJsonObject();
            JsonObject dataObject = JsonUtils.getObject(rootObject, "data");
            message = JsonUtils.getString(dataObject, "message");
            // When data.message is blank or absent, data itself is read as a string. If data is an
            // object, that read throws, and message keeps the blank value from the first lookup.
            if(StringUtils.isBlank(message)){
                message = rootObject.get("data").getAsString();
            }
        } catch (Exception e) {

        }
    }

    public String getMessage() {
        return message;
    }
}
