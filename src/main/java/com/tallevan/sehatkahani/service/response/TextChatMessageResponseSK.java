/*
 * Extends the hand-parsed base response by decoding its "data" object into a TextChatMessage,
 * stored in the inherited value field and read back with a cast.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.chat.TextChatMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TextChatMessageResponseSK extends SKBaseResponse {

    @Override
    public void loadJson(JsonElement jsonElement) {
        super.loadJson(jsonElement);
        // Without a "data" object, value is left untouched.
        if (getDataObject() == null)
            return;
        JsonObject messageElement = getDataObject();
        TextChatMessage msg = new TextChatMessage();
        msg.loadJson(messageElement);
        value = msg;
    }

    public TextChatMessage getValue() {
        return (TextChatMessage) value;
    }
}
