// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics): the user id
// and log lines go to the log only; nothing is reported anywhere. Written from the app's calls.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
        Log.d("FirebaseCrashlytics", "user id: " + identifier);
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }
}
