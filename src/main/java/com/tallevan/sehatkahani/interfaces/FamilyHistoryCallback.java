/*
 * Submits a FamilyHistoryInput with a position and a note, then reports completion through the
 * CompletionCallback.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.FamilyHistoryInput;

public interface FamilyHistoryCallback {
    void submitFamilyHistory(FamilyHistoryInput familyHistoryInput, String position, String sm_note,
                             CompletionCallback completionCallback);
}
