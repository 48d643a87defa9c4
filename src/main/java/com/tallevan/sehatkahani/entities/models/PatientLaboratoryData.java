/*
 * Describes one laboratory order of a patient: its consultation and laboratory ids, status code,
 * total, lab time, the PatientLab items in it and an optional PatientLabsReport. PatientCart holds
 * a list of these. Every accessor passes values and list references through unchanged, so a list
 * given to setPatientLabs stays shared with the caller.
 */
package com.tallevan.sehatkahani.entities.models;

import java.util.List;

public class PatientLaboratoryData {

    private Integer consultationId;
    private Integer id;
    private Laboratory laboratory;
    private Integer laboratoryId;
    private Integer status;
    private Integer total;
    /**
     * Kept as a Long while most ids and amounts are Integer; patientId below is a String, so it
     * can't be compared directly with the Integer ids.
     */
    private Long labTime;
    private List<PatientLab> patientLabs;
    private String patientId;
    private PatientLabsReport patientLabsReport;

    public PatientLaboratoryData() {

    }

    public Integer getConsultationId() {
        return consultationId;
    }

    public Integer getId() {
        return id;
    }

    public Laboratory getLaboratory() {
        return laboratory;
    }

    public Integer getLaboratoryId() {
        return laboratoryId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTotal() {
        return total;
    }

    public Long getLabTime() {
        return labTime;
    }

    public List<PatientLab> getPatientLabs() {
        return patientLabs;
    }

    public String getPatientId() {
        return patientId;
    }

    public PatientLabsReport getPatientLabsReport() {
        return patientLabsReport;
    }

    public void setConsultationId(Integer consultationId) {
        this.consultationId = consultationId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLabTime(Long labTime) {
        this.labTime = labTime;
    }

    public void setLaboratory(Laboratory laboratory) {
        this.laboratory = laboratory;
    }

    public void setLaboratoryId(Integer laboratoryId) {
        this.laboratoryId = laboratoryId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientLabs(List<PatientLab> patientLabs) {
        this.patientLabs = patientLabs;
    }

    public void setPatientLabsReport(PatientLabsReport patientLabsReport) {
        this.patientLabsReport = patientLabsReport;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Holds just the laboratory's name; as a non-static inner class it needs a
     * PatientLaboratoryData instance to be created directly.
     */
    public class Laboratory{

        private String name;

        public Laboratory() {

        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
