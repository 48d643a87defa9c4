package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.Message;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Chat messages read from the data array; null when the key is absent.
 */
public class MessageListResponse extends BaseResponse {
    @SerializedName("data")
    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }
}
