// Stand-in for com.google.firebase.crashlytics.internal.common.CommonUtils (firebase-crashlytics): only
// the root check the app calls. The stand-in treats the device as not rooted. Written from the app's
// calls.
package com.google.firebase.crashlytics.internal.common;

public class CommonUtils {
    private CommonUtils() {
    }

    public static boolean isRooted() {
        return false;
    }
}
