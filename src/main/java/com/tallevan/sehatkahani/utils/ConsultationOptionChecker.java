/*
 * Asks the consultation service which consultation option applies to a patient and reports the
 * answer through a listener. The first-visit flag and patient id are fixed at construction and
 * sent with the request. The request is enqueued asynchronously through a ServiceCallback tied to
 * the given ScreenHost. The listener is called only when a successful response holds a non-null
 * option entity, so a caller may never hear back.
 */
package com.tallevan.sehatkahani.utils;

import android.util.Log;

import com.tallevan.sehatkahani.listeners.ConsultationOptionListener;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.service.response.PatientConsultationOptionResponse;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;

public class ConsultationOptionChecker {

    private String patientId;
    private boolean isFirstVisit;

    public ConsultationOptionChecker(String patientId, boolean isFirstVisit) {
        this.patientId = patientId;
        this.isFirstVisit = isFirstVisit;
    }

    public void checkConsultationOption(ScreenHost screenHost, ConsultationOptionListener consultationOptionListener) {
        // A new ServiceFactory is built on every call, and nothing is cached between checks.
        new ServiceFactory().getConsultationService().checkPatientConsultationOption(isFirstVisit, patientId).enqueue(new ServiceCallback<PatientConsultationOptionResponse>(screenHost, null) {
            @Override
            protected void onFailure(ErrorResponse errorResponse, int statusCode) {
                // Failures are only logged; onSelected is not called, so the listener gets no
                // signal on error.
                Log.d("--onFailure ", "" + errorResponse.getMessage());
            }

            @Override
            protected void onSuccess(PatientConsultationOptionResponse responseModel, int statusCode) {
                handleOptionResponse(responseModel, statusCode);
            }

            protected void handleOptionResponse(PatientConsultationOptionResponse patientConsultationOptionResponse, int statusCode) {
                // A successful response without an entity is dropped without notice.
                if (patientConsultationOptionResponse.getPatientConsultationOptionEntity() != null) {
                    consultationOptionListener.onSelected(patientConsultationOptionResponse.getPatientConsultationOptionEntity());
                }
            }
        });

    }

}
