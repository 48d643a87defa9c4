/*
 * Static typed accessors over one SharedPreferences file, which each call looks up again by name.
 * Writes use apply: the change shows in memory at once, is written to disk in the background, and
 * gives the caller no result to check.
 */
package com.talleno.android.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PreferenceUtility {

    /**
     * Protected rather than private so that PreferenceUtils can extend this class.
     */
    protected PreferenceUtility() {
    }

    private static SharedPreferences preferences(Context context) {
        // The file name is the package name plus "_preferences", so a package com.example.app uses
        // com.example.app_preferences, the same file the framework's default preferences use.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // Reading a key that was stored under another type throws ClassCastException, as
        // SharedPreferences does.
        return preferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // After a key is removed, later reads return the default the caller passes in.
        preferences(context).edit().remove(key).apply();
    }
}
