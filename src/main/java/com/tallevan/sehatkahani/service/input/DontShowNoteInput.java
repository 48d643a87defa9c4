/*
 * Builds a fixed body that sets the user's hasAcceptedDontShowNote flag to 1, and it takes no
 * input.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

public class DontShowNoteInput extends InputBase {
    @Override
    public JsonElement getJson() {
        JsonObject jsonObject = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("hasAcceptedDontShowNote",1);
        jsonObject.add("user",user);
        return jsonObject;
    }
}
