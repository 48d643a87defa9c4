/*
 * Carries a PatientLabsReport as the response payload, which can be read and replaced through its
 * getter and setter.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.models.PatientLabsReport;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;

public class ReportUpdateResponse extends BaseResponse {

    private PatientLabsReport data;

    public PatientLabsReport getData() {
        return data;
    }

    public void setData(PatientLabsReport data) {
        this.data = data;
    }
}
