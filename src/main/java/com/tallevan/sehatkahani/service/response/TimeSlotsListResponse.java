/*
 * Binds "data" into a MessageAndSlots object, returned as stored by getMessageAndSlots, or null
 * when the key is absent.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.MessageAndSlots;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class TimeSlotsListResponse extends BaseResponse {
    @SerializedName("data")
    private MessageAndSlots messageAndSlots;

    public MessageAndSlots getMessageAndSlots() {
        return messageAndSlots;
    }
}
