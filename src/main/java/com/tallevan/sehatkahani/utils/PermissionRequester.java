/*
 * Collects the permissions the app needs on this Android version, keeps those not yet granted and
 * requests them under code 8. After the answer, it shows the shared rationale dialog from
 * PermissionDialogs if any denied permission still allows a rationale. With rationale dialogs off,
 * it shows that dialog right away instead of requesting.
 */
package com.tallevan.sehatkahani.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sehatkahani.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PermissionRequester {

    public static void requestAppPermissions(Activity activity, boolean useRationaleDialogs) {

        List<String> requestablePermissions = new ArrayList<String>();
        requestablePermissions.add(Manifest.permission.CAMERA);
        requestablePermissions.add(Manifest.permission.RECORD_AUDIO);
        requestablePermissions.add(Manifest.permission.READ_PHONE_STATE);

        // From API 31, Bluetooth connections need BLUETOOTH_CONNECT at runtime; earlier versions
        // use BLUETOOTH.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            requestablePermissions.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        else {
            requestablePermissions.add(Manifest.permission.BLUETOOTH);
        }

        // Before API 33 storage access uses WRITE_EXTERNAL_STORAGE; from 33 on, the three media
        // permissions take its place.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            requestablePermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        else {
            requestablePermissions.addAll(Arrays.asList(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
            ));
        }

        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission: requestablePermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {

                permissionsToRequest.add(permission);
            }
        }

        if (permissionsToRequest.isEmpty()) {
            // All permissions granted
            return;
        }

        if (useRationaleDialogs) {
            // A true result means the rationale dialog is up, so the system request is held back;
            // that dialog's button leads to app settings.
            boolean preventRequest = showRationaleIfNeeded(activity, permissionsToRequest);
            if (!preventRequest) {
                ActivityCompat.requestPermissions(
                        activity, permissionsToRequest.toArray(new String[0]), 8);
            }
        }
        else {
            // This path makes no system request; only the rationale dialog appears.
            PermissionDialogs.showAllPermissionsRationale(activity);
        }
    }

    /**
     * Call this from the activity's permission result callback. Only code 8 is handled, and
     * permissions and grantResults are read pairwise. Example: camera granted and audio denied
     * leaves only RECORD_AUDIO to check.
     */
    public static void onPermissionResult(
            Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 8) {

            List<String> permissionsToRationale = new ArrayList<>();

            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRationale.add(permissions[i]);
                }
            }

            showRationaleIfNeeded(activity, permissionsToRationale);
        }
    }

    /**
     * Shows a single dialog at the first permission that may show a rationale and returns true.
     * Returns false and shows nothing when none can, including for an empty list.
     */
    private static boolean showRationaleIfNeeded(
            Activity activity, List<String> deniedPermissions) {

        int message;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            message = R.string.all_permissions_rationale_33;
        }
        else {
            message = R.string.all_permissions_rationale_less_33;
        }

        for (String permission: deniedPermissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {

                PermissionDialogs.showPermissionDialog(activity,
                        activity.getString(message),
                        activity.getString(R.string.allowpermissions));

                return true;
            }
        }

        return false;
    }
}
