/*
 * Submits a MedicationInput with a position and a note, and signals completion through the
 * supplied CompletionCallback.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.MedicationInput;

public interface MedicationCallback {
    void submitMedication(MedicationInput medicationInput, String position, String sm_note,
                          CompletionCallback completionCallback);
}
