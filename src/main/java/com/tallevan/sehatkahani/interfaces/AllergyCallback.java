/*
 * Submits an AllergyInput with a position and a note, and reports completion through the
 * CompletionCallback.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.AllergyInput;

public interface AllergyCallback {
    void submitAllergy(AllergyInput allergyInput, String position, String sm_note, CompletionCallback completionCallback);
}
