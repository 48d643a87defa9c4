/*
 * Receives a filled ActivityPhysicalSocialInput with a position string and a note, and reports
 * that it has finished through the CompletionCallback.
 */
package com.tallevan.sehatkahani.interfaces;

import com.tallevan.sehatkahani.service.input.ActivityPhysicalSocialInput;

public interface ActivityPhysicalSocialCallback {
    void submitActivityPhysicalSocial(ActivityPhysicalSocialInput activityPhysicalSocialInput, String position, String sm_note,
                                      CompletionCallback completionCallback);
}
