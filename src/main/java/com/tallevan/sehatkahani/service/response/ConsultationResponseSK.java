/*
 * Reads a reply holding one consultation, adding it to the BaseResponse fields.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ConsultationResponseSK extends BaseResponse {
    /**
     * A single consultation object sits under "data".
     */
    @SerializedName("data")
    private Consultation consultation;

    /**
     * Returns null when "data" is absent, since Gson then leaves the field unset.
     */
    public Consultation getConsultation() {
        return consultation;
    }
}
