/*
 * Collects the four values used to open a chat session and emits them as a flat JsonObject from
 * getJson. It has setters only, so callers set the fields and then serialize.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

public class SessionInput extends InputBase {
    private String otherUserId;
    private String chatSessionFor;
    private int consultationId;
    private String initiatorId;

    /**
     * Every key is always present: an unset String field becomes JSON null and an unset
     * consultationId becomes 0.
     */
    public JsonElement getJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("otherUserId", otherUserId);
        jsonObject.addProperty("chatSessionFor", chatSessionFor);
        jsonObject.addProperty("consultationId", consultationId);
        jsonObject.addProperty("initiatorId", initiatorId);
        return jsonObject;
    }

    public void setChatSessionFor(String chatSessionFor) {
        this.chatSessionFor = chatSessionFor;
    }

    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }
}
