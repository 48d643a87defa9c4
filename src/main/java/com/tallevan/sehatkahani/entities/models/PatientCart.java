/*
 * Holds the two lists a cart payload carries: laboratory details read from the JSON key
 * laboratoryDetails and the patient's laboratory orders read from patientLaboratoryData. The
 * getters and setters pass list references through unchanged, and Gson leaves either list null
 * when its key is absent.
 */
package com.tallevan.sehatkahani.entities.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientCart {

    @SerializedName(value = "laboratoryDetails")
    private List<LabTestCityList> labTestCityList;

    @SerializedName(value = "patientLaboratoryData")
    private List<PatientLaboratoryData> patientLaboratoryDataList;

    public List<LabTestCityList> getLabTestCityList() {
        return labTestCityList;
    }

    public List<PatientLaboratoryData> getPatientLaboratoryDataList() {
        return patientLaboratoryDataList;
    }

    public void setLabTestCityList(List<LabTestCityList> labTestCityList) {
        this.labTestCityList = labTestCityList;
    }

    public void setPatientLaboratoryDataList(List<PatientLaboratoryData> patientLaboratoryDataList) {
        this.patientLaboratoryDataList = patientLaboratoryDataList;
    }
}
