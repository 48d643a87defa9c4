// Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base); the rest of
// the availability API is the served GoogleApiAvailabilityLight (play-services-basement). There is no
// Play Store here to repair Google Play services, so the error notification is only logged.
// Written from the app's calls.
package com.google.android.gms.common;

import android.content.Context;
import android.util.Log;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public void showErrorNotification(Context context, int errorCode) {
        Log.w("GoogleApiAvailability", "Google Play services unavailable: " + getErrorString(errorCode));
    }
}
