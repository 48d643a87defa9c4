/*
 * Reads a consultation listing, adding a typed list to the BaseResponse fields.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.Consultation;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConsultationListResponse extends BaseResponse {
    /**
     * The consultations are a JSON array under "data".
     */
    @SerializedName("data")
    private List<Consultation> consultations;

    /**
     * Returns the stored list itself rather than a copy. It is null when the reply carries no
     * "data" key.
     */
    public List<Consultation> getConsultations() {
        return consultations;
    }
}
