/*
 * Carries a server reply whose JSON "data" object Gson maps to a PatientData, readable through
 * getProfile but with no setter.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.PatientData;
import com.google.gson.annotations.SerializedName;

public class PatientProfileResponse extends BaseResponse {

    @SerializedName("data")
    private PatientData profilePatientData;

    public PatientData getProfile() {
        return profilePatientData;
    }
}
