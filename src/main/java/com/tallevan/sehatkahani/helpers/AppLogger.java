/*
 * Provides one lazily created logger whose logInfo and logError calls reach android.util.Log only
 * when isLoggingEnabled returns true. In the shown code that method returns false, so every
 * logging call writes nothing.
 */
package com.tallevan.sehatkahani.helpers;

import android.util.Log;

public class AppLogger {

    private static AppLogger instance = null;

    public static AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }

        return instance;
    }

    public boolean isLoggingEnabled() {
        return false;
    }

    /**
     * Logs the fixed message "Success" at info level under the given tag.
     */
    public void logSuccess(final String TAG) {
        logInfo(TAG, "Success");
    }

    public void logInfo(final String TAG, final String msg) {
        if (isLoggingEnabled()) {
            Log.i(TAG, msg);
        }
    }

    public void logError(final String TAG, final String msg) {
        if (isLoggingEnabled()) {
            Log.e(TAG, msg);
        }
    }
}
