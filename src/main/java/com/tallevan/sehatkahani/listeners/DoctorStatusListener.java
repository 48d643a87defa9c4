package com.tallevan.sehatkahani.listeners;

import com.tallevan.sehatkahani.entities.responses.DoctorStatusResponse;
import com.talleno.android.entities.ErrorResponse;

/**
 * statusCode is passed on both the success and the error path.
 */
public interface DoctorStatusListener {
    void onSuccess(DoctorStatusResponse doctorStatusResponse, int statusCode);

    void onError(ErrorResponse errorResponse, int statusCode);
}
