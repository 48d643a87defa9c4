/*
 * Carries a type label and its numeric typeId and serializes both into a two-key JsonObject
 * through getJson. When the setters were not called, typeId is written as 0 and type as JSON null.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

public class SurgicalTreatmentFilesInput extends InputBase {
    private String type;
    private int typeId;

    public JsonElement getJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("typeId", typeId);
        jsonObject.addProperty("type", type);
        return jsonObject;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
