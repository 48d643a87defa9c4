/*
 * Inherits every accessor of PreferenceUtility; the two boolean methods only forward, so both
 * names read and write the same keys in the same file.
 */
package com.talleno.android.utilities;

import android.content.Context;

/**
 * Another name for PreferenceUtility; getBoolean2/putBoolean2 are its boolean accessors.
 */
public final class PreferenceUtils extends PreferenceUtility {

    private PreferenceUtils() {
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
