/*
 * Holds the four values needed to join a video session: session id, token, chat session id and
 * consultation id. Gson can fill them through their SerializedName keys, or loadJson can read them
 * from a flat JSON object. The fields are protected so that subclasses such as InitCallEntity can
 * fill them from their own response layout.
 */
package com.tallevan.sehatkahani.entities.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talleno.android.entities.BaseEntity;
import com.talleno.android.utilities.JsonUtils;

public class OpenTokSession extends BaseEntity {

    @SerializedName("sessionId")
    protected String sessionId;

    @SerializedName("consultationId")
    protected int consultationId;

    @SerializedName("chatSessionId")
    protected int chatSessionId;

    @SerializedName("token")
    protected String token;

    public String getSessionId() {
        return sessionId;
    }

    public int getConsultationId() {
        return consultationId;
    }

    public int getChatSessionId() {
        return chatSessionId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Expects the four keys at the top level of the object. A missing chatSessionId or
     * consultationId becomes -1, which tells it apart from a real id. Subclasses with nested
     * responses override this entirely.
     */
    @Override
    public void loadJson(JsonElement jsonElement) {
        JsonObject rootObject = jsonElement.getAsJsonObject();
        chatSessionId = JsonUtils.getInt(rootObject, "chatSessionId", -1);
        consultationId = JsonUtils.getInt(rootObject, "consultationId", -1);
        sessionId = JsonUtils.getString(rootObject, "sessionId");
        token = JsonUtils.getString(rootObject, "token");
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public void setChatSessionId(int chatSessionId) {
        this.chatSessionId = chatSessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
