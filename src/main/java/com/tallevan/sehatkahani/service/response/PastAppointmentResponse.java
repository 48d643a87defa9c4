/*
 * Gson model of a reply carrying one past appointment as a "data" object rather than an array.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PastAppointmentResponse extends BaseResponse {
    /**
     * A single appointment object sits under "data".
     */
    @SerializedName("data")
    private PastAppointment pastAppointment;

    /**
     * Null when "data" is absent or JSON null.
     */
    public PastAppointment getPastAppointment() {
        return pastAppointment;
    }
}
