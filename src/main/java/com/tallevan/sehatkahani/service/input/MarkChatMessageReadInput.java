/*
 * Builds a request body listing the chat message ids to mark as read.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;
import com.talleno.android.utilities.CollectionUtils;

import java.util.ArrayList;

public class MarkChatMessageReadInput extends InputBase {
    private ArrayList<Integer> messageIds;

    @Override
    public JsonElement getJson() {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        // A null or empty list still sends "messageIds" as an empty array.
        if (!CollectionUtils.isEmpty(messageIds))
            for (Integer id : messageIds)
                ids.add(id);
        body.add("messageIds", ids);

        return body;
    }

    public void setMessageIds(ArrayList<Integer> messageIds) {
        this.messageIds = messageIds;
    }
}
