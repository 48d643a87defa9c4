/*
 * Accepts "data" as either a JSON array or a single object and presents both as one list of
 * SurgicalTreatment, decoded lazily on first read.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SurgicalTreatmentUpdateResponse extends BaseResponse {
    /**
     * Cache that getSurgicalTreatment fills and then returns on later calls.
     */
    private ArrayList<SurgicalTreatment> surgicalTreatments=new ArrayList<>();

    @SerializedName("data")
    private JsonElement data;

    public ArrayList<SurgicalTreatment> getSurgicalTreatment() {
        // Decodes only while the cache is empty: an array of 3 gives 3 entries, a single object
        // gives 1, and null or a primitive leaves the list empty.
        if (surgicalTreatments.isEmpty() && data != null && !data.isJsonNull()) {
            Gson gson = new Gson();
            if (data.isJsonArray()) {
                for (JsonElement element : data.getAsJsonArray()) {
                    surgicalTreatments.add(gson.fromJson(element, SurgicalTreatment.class));
                }
            } else if (data.isJsonObject()) {
                surgicalTreatments.add(gson.fromJson(data, SurgicalTreatment.class));
            }
        }
        return surgicalTreatments;
    }

}
