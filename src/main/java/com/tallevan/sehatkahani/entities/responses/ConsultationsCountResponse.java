/*
 * Response whose data object maps to a consultation count entity, read through one getter.
 */
package com.tallevan.sehatkahani.entities.responses;

import com.tallevan.sehatkahani.entities.ConsultationsCountEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Used to store ConsultationsCountEntity from a JsonResponse
 **/

public class ConsultationsCountResponse extends BaseResponse {
    @SerializedName("data")
    private ConsultationsCountEntity consultationsCountEntity;

    /**
     * Returns null when the response had no data field.
     */
    public ConsultationsCountEntity getConsultationsCountDetails() {
        return consultationsCountEntity;
    }
}
