/*
 * Response whose data array maps to a list of doctor entries.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DoctorsListResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<DoctorData> doctorsList;

    /**
     * Null when the data field was absent.
     */
    public ArrayList<DoctorData> getDoctorsList() {
        return doctorsList;
    }
}
