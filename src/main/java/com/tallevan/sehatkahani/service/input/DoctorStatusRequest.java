/*
 * Builds a request body listing the doctor ids whose status is wanted.
 */
package com.tallevan.sehatkahani.service.input;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talleno.android.service.input.InputBase;
import com.talleno.android.utilities.CollectionUtils;

import java.util.List;

public class DoctorStatusRequest extends InputBase {
    private List<String> doctorIds;

    @Override
    public JsonElement getJson() {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        // A null or empty list still yields "doctorIds" with an empty array, so the key is always
        // present.
        if (!CollectionUtils.isEmpty(doctorIds))
            for (String id : doctorIds)
                ids.add(id);
        body.add("doctorIds", ids);

        return body;
    }

    public void setDoctorIds(List<String> doctorIds) {
        this.doctorIds = doctorIds;
    }
}
