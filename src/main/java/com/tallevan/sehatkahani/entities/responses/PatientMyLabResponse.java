/*
 * Carries a server reply whose JSON "data" array Gson deserializes into a list of
 * PatientLaboratoryData next to BaseResponse's fields.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.PatientLaboratoryData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientMyLabResponse extends BaseResponse {

    @SerializedName("data")
    private List<PatientLaboratoryData> patientLaboratoryDataList;

    /**
     * Returns the stored list itself, so a caller's edits to it change this response.
     */
    public List<PatientLaboratoryData> getPatientLaboratoryDataList() {
        return patientLaboratoryDataList;
    }

    public void setPatientLaboratoryDataList(List<PatientLaboratoryData> patientLaboratoryDataList) {
        this.patientLaboratoryDataList = patientLaboratoryDataList;
    }
}
