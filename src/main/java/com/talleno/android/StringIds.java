/*
 * Exposes the app name, error message and retry string resource ids as constants.
 */
package com.talleno.android;

import com.sehatkahani.app.R;

public abstract class StringIds {
    public static final int appNameId = R.string.app_name;
    public static final int errorMessageId = R.string.error_message;
    public static final int retryLabelId = R.string.retry;
}
