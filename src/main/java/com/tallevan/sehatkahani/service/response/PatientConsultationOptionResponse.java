/*
 * Gson model of the reply holding a patient's consultation option, a single "data" object mapped
 * onto PatientConsultationOptionEntity, beside the inherited meta.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.PatientConsultationOptionEntity;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PatientConsultationOptionResponse extends BaseResponse {
    /**
     * The patient's consultation option sits under "data".
     */
    @SerializedName("data")
    private PatientConsultationOptionEntity patientConsultationOptionEntity;

    /**
     * Gson sets the field reflectively, so it stays null when "data" is missing.
     */
    public PatientConsultationOptionEntity getPatientConsultationOptionEntity() {
        return patientConsultationOptionEntity;
    }
}
