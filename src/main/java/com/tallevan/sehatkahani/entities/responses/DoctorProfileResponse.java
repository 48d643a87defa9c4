package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.models.DoctorData;
import com.google.gson.annotations.SerializedName;

/**
 * Used to store Profile Response from a JsonResponse
 **/

public class DoctorProfileResponse extends BaseResponse {
    /**
     * The data object maps here and is null when the response omits it.
     */
    @SerializedName("data")
    private DoctorData profileDoctorData;

    public DoctorData getProfile() {
        return profileDoctorData;
    }
}
