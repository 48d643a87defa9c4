/*
 * Wraps a response whose "data" key Gson binds into one Prescription; the field stays null when
 * that key is absent.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.Prescription;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PrescriptionResponse extends BaseResponse {
    @SerializedName("data")
    private Prescription prescription;

    public Prescription getPrescription() {
        return prescription;
    }

}
