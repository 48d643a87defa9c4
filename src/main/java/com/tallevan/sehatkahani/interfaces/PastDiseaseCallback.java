/*
 * Submits a PastDiseaseInput with a position, a note and an array of attached files, then signals
 * completion through the callback.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.PastDiseaseInput;

import java.io.File;

public interface PastDiseaseCallback {
    void submitPastDisease(PastDiseaseInput pastDiseaseInput, String position, String sm_note, File[] files,
                           CompletionCallback completionCallback);
}
