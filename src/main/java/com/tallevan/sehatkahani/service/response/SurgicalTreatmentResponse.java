/*
 * Binds "data" as one SurgicalTreatment object, the single-item counterpart of
 * SurgicalTreatmentImageResponse's list.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.SurgicalTreatment;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class SurgicalTreatmentResponse extends BaseResponse {
    @SerializedName("data")
    private SurgicalTreatment surgicalTreatment;

    /**
     * Null when the response had no "data" key.
     */
    public SurgicalTreatment getSurgicalTreatment() {
        return surgicalTreatment;
    }

}
