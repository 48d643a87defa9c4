/*
 * Carries a lab cart as Gson reads it from JSON: the consultation and laboratory ids, lab time,
 * total, status and the list of patient labs, alongside the fields inherited from BaseResponse.
 * Every field is a boxed number, a string or a list, so any of them is null when its key is absent
 * or the no-arg constructor is used. Only plain getters and setters follow, and no value is
 * derived.
 */
package com.tallevan.sehatkahani.entities.models;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of labs added to cart
 */
public class LabCartData extends BaseResponse {
    private List<PatientLab> patientLabs;
    private String labTime;
    private Integer consultationId;
    private Integer laboratoryId;
    private Integer total;

    /**
     * The JSON key is status while the field is labStatus, so renaming the field keeps the mapping
     * but changing the annotation breaks it.
     */
    @SerializedName("status")
    private Integer labStatus;

    public LabCartData() {
    }

    /**
     * Argument order differs from field order: labStatus comes second, before laboratoryId.
     */
    public LabCartData(Integer consultationId, Integer labStatus, Integer laboratoryId, String labTime, Integer total, List<PatientLab> patientLabs) {
        this.consultationId = consultationId;
        this.labStatus = labStatus;
        this.laboratoryId = laboratoryId;
        this.labTime = labTime;
        this.total = total;
        this.patientLabs = patientLabs;
    }

    public Integer getConsultationId() {
        return consultationId;
    }

    public Integer getLabStatus() {
        return labStatus;
    }

    public String getLabTime() {
        return labTime;
    }

    public Integer getLaboratoryId() {
        return laboratoryId;
    }

    public List<PatientLab> getPatientLabs() {
        return patientLabs;
    }

    public Integer getTotal() {
        return total;
    }

    public void setConsultationId(Integer consultationId) {
        this.consultationId = consultationId;
    }

    public void setLabStatus(Integer labStatus) {
        this.labStatus = labStatus;
    }

    public void setLabTime(String labTime) {
        this.labTime = labTime;
    }

    public void setLaboratoryId(Integer laboratoryId) {
        this.laboratoryId = laboratoryId;
    }

    public void setPatientLabs(List<PatientLab> patientLabs) {
        this.patientLabs = patientLabs;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
