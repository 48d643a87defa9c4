/*
 * Submits an ImmunizationInput with a position and a note, and signals completion through the
 * supplied CompletionCallback.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.ImmunizationInput;

public interface ImmunizationCallback {
    void submitImmunization(ImmunizationInput immunizationInput, String position, String sm_note,
                            CompletionCallback completionCallback);
}
