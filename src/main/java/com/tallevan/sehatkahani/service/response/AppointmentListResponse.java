/*
 * Reads an appointment listing, adding a typed list to the BaseResponse fields.
 */
package com.tallevan.sehatkahani.service.response;

import com.tallevan.sehatkahani.entities.PastAppointment;
import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppointmentListResponse extends BaseResponse {
    /**
     * The appointments are a JSON array under "data".
     */
    @SerializedName("data")
    private ArrayList<PastAppointment> appointments;

    /**
     * Declared as ArrayList, so callers get that concrete type. The same list is returned each
     * call, and it is null when "data" is missing.
     */
    public ArrayList<PastAppointment> getAppointments() {
        return appointments;
    }
}
