/*
 * Binds "data" as a JSON array of SurgicalTreatment entries and returns that list as stored,
 * without copying.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SurgicalTreatmentImageResponse extends BaseResponse {
    /**
     * The JSON must be an array to bind into this list type.
     */
    @SerializedName("data")
    private ArrayList<SurgicalTreatment> surgicalTreatments;

    public ArrayList<SurgicalTreatment> getSurgicalTreatment() {
        return surgicalTreatments;
    }
}
