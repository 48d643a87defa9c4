package com.tallevan.sehatkahani.entities.models;

import java.util.Date;
import java.util.List;

/**
 * Stores the result record of one patient laboratory order, linked back to it through
 * patientLaboratoryId: a cancellation reason, a list of image URLs for completed work and the
 * visit date.
 */
public class PatientLabsReport {

    private String cancelledReason;
    /**
     * Holds URL strings only; the list is stored and returned by reference and stays null when it
     * is never set.
     */
    private List<String> completedImgUrl;
    private Integer id;
    private Integer patientLaboratoryId;
    /**
     * java.util.Date is mutable and handed out as is, so a change made through the getter alters
     * this report.
     */
    private Date visitedDate;

    public PatientLabsReport() {

    }

    public String getCancelledReason() {
        return cancelledReason;
    }

    public List<String> getCompletedImgUrl() {
        return completedImgUrl;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPatientLaboratoryId() {
        return patientLaboratoryId;
    }

    public Date getVisitedDate() {
        return visitedDate;
    }

    public void setCancelledReason(String cancelledReason) {
        this.cancelledReason = cancelledReason;
    }

    public void setCompletedImgUrl(List<String> completedImgUrl) {
        this.completedImgUrl = completedImgUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPatientLaboratoryId(Integer patientLaboratoryId) {
        this.patientLaboratoryId = patientLaboratoryId;
    }

    public void setVisitedDate(Date visitedDate) {
        this.visitedDate = visitedDate;
    }
}
