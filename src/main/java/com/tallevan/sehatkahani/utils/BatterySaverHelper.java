/*
 * Sends the user to a system screen where power-saving limits on this app can be lifted.
 * openPowerSettings reads the device manufacturer and picks either the MIUI power keeper screen
 * for this app or the platform battery saver settings. Each path catches a failed launch and shows
 * the same long toast instead of throwing.
 */
package com.tallevan.sehatkahani.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BatterySaverHelper {

    public static BatterySaverHelper instance = new BatterySaverHelper();

    private Map manufacturerCodes = new HashMap<String, Integer>() {{
        put("HUAWEI", 4);
        put("XIAOMI", 1);
    }};

    private List smartModeActions = new ArrayList<String>() {{
        add("SmartModeStatus");
        add("POWER_SAVE_MODE_OPEN");
    }};

    private List powerSaveActions = new ArrayList<String>() {{
        add("huawei.intent.action.POWER_MODE_CHANGED_ACTION");
        add("miui.intent.action.POWER_SAVE_MODE_CHANGED");
    }};

    private boolean useFallbackSettings = true;

    /**
     * Uses an implicit intent for the platform battery saver screen; when no activity handles it,
     * startActivity throws and the catch shows the toast.
     */
    private void openBatterySaverSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_BATTERY_SAVER_SETTINGS);
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, "Sorry you have to disable it on your own!\nYou can make use of tips!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Names an exact package and activity and passes this app's package name and label as extras;
     * on devices without that component the launch throws and the same toast appears.
     */
    private void openMiuiPowerSettings(Context context) {

        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
            intent.putExtra("package_name", context.getPackageName());
            intent.putExtra("package_label", context.getText(R.string.app_name));
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, "Sorry you have to disable it on your own!\nYou can make use of tips!", Toast.LENGTH_LONG).show();
        }
    }

    public void openPowerSettings(Context context) {
        // The manufacturer is upper-cased before the comparison, so any casing of Xiaomi matches;
        // every other maker gets the generic battery saver screen.
        if ("XIAOMI".equals(Build.MANUFACTURER.toUpperCase(Locale.getDefault()))) {
            openMiuiPowerSettings(context);
        } else {
            openBatterySaverSettings(context);
        }
    }
}
