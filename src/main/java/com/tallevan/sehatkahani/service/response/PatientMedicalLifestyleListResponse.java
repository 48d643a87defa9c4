package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of medical or lifestyle history items. The items are a JSON array under "data"; the
 * paging numbers come from meta.
 */
public class PatientMedicalLifestyleListResponse<T> extends BaseResponse {
    @SerializedName("data")
    private List<T> patientMedicalLifestyleList;

    private transient boolean hasMoreData;

    public List<T> getPatientMedicalLifestyleList() {
        return patientMedicalLifestyleList;
    }

    /**
     * Works out from this page's offset, its size and the total whether more pages follow; run it
     * once per received page before hasMoreData is read.
     */
    public void loadPageSizetotal() {
        hasMoreData = getOffset() + patientMedicalLifestyleList.size() < getTotalCount();
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }
}
