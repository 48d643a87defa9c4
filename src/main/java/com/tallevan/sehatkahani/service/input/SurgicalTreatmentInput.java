/*
 * Holds a surgical record's id, reason and date together with an array of file ids to delete.
 * getJson builds a JsonObject from the first three only; deleteFileIds is reachable just through
 * its getter and is not part of that JSON.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;

public class SurgicalTreatmentInput extends InputBase {
    private long surgicalId;
    private String reason;
    private long date;
    private String[] deleteFileIds;

    public JsonElement getJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("surgicalId", surgicalId);
        jsonObject.addProperty("reason", reason);
        // The long date goes out as a JSON number, not as a formatted string, and surgicalId
        // likewise stays a full long.
        jsonObject.addProperty("date", date);
        return jsonObject;
    }

    public long getDate() {
        return date;
    }

    public String[] getDeleteFileIds() {
        return deleteFileIds;
    }

    public String getReason() {
        return reason;
    }

    public long getSurgicalId() {
        return surgicalId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDeleteFileIds(String[] deleteFileIds) {
        this.deleteFileIds = deleteFileIds;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSurgicalId(long surgicalId) {
        this.surgicalId = surgicalId;
    }
}
