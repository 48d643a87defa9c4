/*
 * Submits a SurgicalTreatmentInput with a position, a note and attached files, then reports
 * completion through the CompletionCallback.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.SurgicalTreatmentInput;

import java.io.File;

public interface SurgicalTreatmentCallback {
    void submitSurgicalTreatment(SurgicalTreatmentInput surgicalTreatmentInput, String position, String sm_note,
                                 File[] files, CompletionCallback completionCallback);
}
