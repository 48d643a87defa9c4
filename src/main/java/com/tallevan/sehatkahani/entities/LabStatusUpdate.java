package com.tallevan.sehatkahani.entities;

/**
 * Plain holder for a lab status update: a cancellation reason, a visited date, and two boxed
 * Integer values.
 */
public class LabStatusUpdate {

    private String cancelledReason, visitedDate;

    /**
     * Boxed Integers, so both stay null until set, and unboxing them while null throws
     * NullPointerException.
     */
    private Integer labStatus, patientLaboratoryId;

    public String getCancelledReason() {
        return cancelledReason;
    }

    public Integer getLabStatus() {
        return labStatus;
    }

    public Integer getPatientLaboratoryId() {
        return patientLaboratoryId;
    }

    public String getVisitedDate() {
        return visitedDate;
    }

    public void setCancelledReason(String cancelledReason) {
        this.cancelledReason = cancelledReason;
    }

    public void setLabStatus(Integer labStatus) {
        this.labStatus = labStatus;
    }

    public void setPatientLaboratoryId(Integer patientLaboratoryId) {
        this.patientLaboratoryId = patientLaboratoryId;
    }

    public void setVisitedDate(String visitedDate) {
        this.visitedDate = visitedDate;
    }


}
