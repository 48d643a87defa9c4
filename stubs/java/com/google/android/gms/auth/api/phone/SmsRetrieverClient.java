// Stand-in for com.google.android.gms.auth.api.phone.SmsRetrieverClient (play-services-auth-api-phone):
// starting the retriever always succeeds; the SMS itself arrives as a broadcast (see SmsRetriever).
// Written from the app's calls.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
