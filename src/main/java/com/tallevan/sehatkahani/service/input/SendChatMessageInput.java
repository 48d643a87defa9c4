/*
 * Holds the fields of one outgoing chat message and turns them into a Gson JsonObject through
 * getJson, after the caller has filled them with the setters. The attached File is kept beside the
 * message but is never written into the JSON, so it is reachable only through getFiles.
 */
package com.tallevan.sehatkahani.service.input;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

import java.io.File;

public class SendChatMessageInput extends InputBase {
    private String message;
    private int messageTypeId;
    private int consultationId;
    private String userId;
    private int chatSessionId;
    private String duration;
    private File files;

    /**
     * Writes the five core keys on every call. A null message or userId is written by Gson as JSON
     * null rather than dropped, and the int fields read 0 when their setters were never called.
     */
    public JsonElement getJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message", message);
        jsonObject.addProperty("messageTypeId", messageTypeId);
        jsonObject.addProperty("consultationId", consultationId);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("chatSessionId", chatSessionId);
        // duration is added only when TextUtils.isEmpty says it is neither null nor "". A message
        // with no duration set therefore carries no duration key at all.
        if (!TextUtils.isEmpty(duration)) {
            jsonObject.addProperty("duration", duration);
        }
        return jsonObject;
    }

    public int getConsultationId() {
        return consultationId;
    }

    public String getDuration() {
        return duration;
    }

    public File getFiles() {
        return files;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageTypeId;
    }

    public void setChatSessionId(int chatSessionId) {
        this.chatSessionId = chatSessionId;
    }

    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFiles(File files) {
        this.files = files;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
