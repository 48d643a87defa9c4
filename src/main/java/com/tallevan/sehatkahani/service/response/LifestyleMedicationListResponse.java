package com.tallevan.sehatkahani.service.response;

import java.util.List;

/**
 * Another name for PatientMedicalLifestyleListResponse, read as medications or activities.
 */
public class LifestyleMedicationListResponse<T> extends PatientMedicalLifestyleListResponse<T> {

    public List<T> getLifestyleMedication() {
        return getPatientMedicalLifestyleList();
    }
}
