/*
 * Reads a booking reply, adding one typed appointment to the BaseResponse fields.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.AppointmentDetail;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class AddAppointmentResponse extends BaseResponse {
    /**
     * The booked appointment sits under "data".
     */
    @SerializedName("data")
    private AppointmentDetail appointmentDetail;

    /**
     * Returns whatever Gson stored, which is null when the reply has no "data" key.
     */
    public AppointmentDetail getAppointmentDetail() {
        return appointmentDetail;
    }
}
