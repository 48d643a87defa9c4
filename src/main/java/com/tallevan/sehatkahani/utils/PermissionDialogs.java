/*
 * Shows the dialogs and runs the checks around runtime permissions for calls (camera, microphone
 * and phone state) and for location. The two custom dialogs share the static permissionDialog
 * field: each show overwrites it, the dismiss listeners set it to null, and the settings dialog's
 * buttons restore it from a captured copy before use. requestCallPermissions returns at once when
 * all three call permissions are granted. Otherwise it asks for the missing ones and, when they
 * were asked for before and no rationale is allowed, shows the settings dialog 200 ms later.
 * Location rationale uses a SimpleMessageDialog fragment instead.
 */
package com.tallevan.sehatkahani.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.activities.IncomingCallActivity;
import com.tallevan.sehatkahani.components.Button;
import com.tallevan.sehatkahani.dialogs.SimpleMessageDialog;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.sehatkahani.app.R;
import com.talleno.android.utilities.CollectionUtils;
import com.talleno.android.utilities.PreferenceUtility;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionDialogs {

    static Dialog permissionDialog;

    /**
     * Shows a dialog that back presses and outside taps cannot close; its single button opens this
     * app's settings page and then ends the process.
     */
    public static void showPermissionDialog(final Activity activity, String des, String title){
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        String runningActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();

        // Skip while the system permission screen is in front
        if (runningActivity.equals("com.android.packageinstaller.permission.ui.GrantPermissionsActivity")) {
            return;
        }


        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.layout_app_permission, null);
        Button btnAllowPermission = dialogLayout.findViewById(R.id.btnYes);
        TextView tv = dialogLayout.findViewById(R.id.title);
        TextView tv1 = dialogLayout.findViewById(R.id.description);
        tv1.setText(des);
        tv.setText(title);
        permissionDialog = new Dialog(activity);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(dialogLayout);
        // A failed show is only logged; the cancel, background and click setup below still runs on
        // the dialog object.
        try {
            permissionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        permissionDialog.setCancelable(false);
        // Sets a transparent window background, so only the inflated layout is drawn.
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setOnDismissListener(dialogInterface -> clearDialogReference(dialogInterface));

        btnAllowPermission.setOnClickListener(view -> openAppSettings(activity,view));
    }

    /**
     * Checks camera only; hasAllCallPermissions checks all three call permissions.
     */
    public static boolean isCameraPermissionGranted(Context context){
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when none of the three may show a rationale. The system also reports no rationale for a
     * permission never requested or already granted, so true alone does not prove a denial;
     * requestCallPermissions pairs it with a stored asked-before flag.
     */
    public static boolean isPermissionPermanentlyDenied(Activity activity){
        return !(
                activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                || activity.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
                || activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
        );
    }

    public static boolean hasAllCallPermissions(Activity activity){
        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int microphonePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        int phonePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

        return cameraPermission == PackageManager.PERMISSION_GRANTED
                && microphonePermission == PackageManager.PERMISSION_GRANTED
                && phonePermission == PackageManager.PERMISSION_GRANTED;
    }

    private static void clearDialogReference(DialogInterface dialogInterface){
        permissionDialog = null;
    }

    /**
     * Opens this app's page in system settings, then finishes the activity and ends the process
     * with System.exit(0). Anything held in memory is lost, and the app starts a new process when
     * reopened.
     */
    private static void openAppSettings(Activity activity, View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 1000);
        activity.finish();
        System.exit(0);
    }

    public static void requestCallPermissions(Activity activity, int requestCode) {

        // requestMissingPermissions returns true only when all three are granted. Otherwise it has
        // already sent the system request, which answers asynchronously, so the code below runs
        // before the user responds.
        boolean requestingPermissions = requestMissingPermissions(activity, requestCode);
        if (requestingPermissions) {
            return;
        }

        // A first request shows no rationale either, so settings are offered only once the
        // permissions have been asked for before.
        boolean askedBefore = PreferenceUtility.getBoolean(activity, "call_permissions_requested", false);
        // The flag is written on every call that finds a missing permission, so the settings
        // dialog can appear only from the second such call on.
        PreferenceUtility.putBoolean(activity, "call_permissions_requested", true);
        if (askedBefore && isPermissionPermanentlyDenied(activity)) {
            // new Handler() binds to the calling thread's looper, so this must be called on a
            // thread that has one, such as the main thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionDialogs.showSettingsDialog(
                            activity,
                            "You must enable the phone, camera and microphone in order for the app to function properly. Without turning those three items on, you will not be able to make or receive calls, videos or chats.",
                            AppUtils.getAppString(R.string.turn_on_notifications));
                }
            }, 200);
        }
    }

    /**
     * Uses the same top-task check and shared field as showPermissionDialog. Allow opens app
     * settings and dismisses, Deny only dismisses, and neither button ends the process.
     */
    public static void showSettingsDialog(final Activity activity, String des, String title) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        String runningActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();

        // Skip while the system permission screen is in front
        if (runningActivity.equals("com.android.packageinstaller.permission.ui.GrantPermissionsActivity")) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.layout_permission, null);
        Button btnAllowPermission = dialogLayout.findViewById(R.id.btnYes);
        Button btnDenyPermission = dialogLayout.findViewById(R.id.btnNo);
        TextView tv = dialogLayout.findViewById(R.id.title);
        TextView tv1 = dialogLayout.findViewById(R.id.description);
        tv1.setText(des);
        tv.setText(title);
        permissionDialog = new Dialog(activity);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(dialogLayout);
        try {
            permissionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);

        permissionDialog.setOnDismissListener(dialogInterface -> clearPermissionDialog(dialogInterface));

        // The dismiss listener nulls the shared field and a later show replaces it, while the
        // helpers below read only the field. So each button first points the field back at this
        // dialog.
        final Dialog dialog = permissionDialog;
        btnAllowPermission.setOnClickListener(view -> {
            permissionDialog = dialog;
            openSettingsAndDismiss(activity, view);
        });
        btnDenyPermission.setOnClickListener(view -> {
            permissionDialog = dialog;
            dismissPermissionDialog(view);
        });
    }

    private static void clearPermissionDialog(DialogInterface dialogInterface){
        permissionDialog = null;
    }

    /**
     * The settings result comes back with request code 1000. When IncomingCallActivity reports an
     * incoming call on screen, the activity is cast and the call is declined, so activity must
     * then be an IncomingCallActivity or the cast throws.
     */
    private static void openSettingsAndDismiss(Activity activity, View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 1000);
        permissionDialog.dismiss();

        if (IncomingCallActivity.isIncomingCallShowing) {
            IncomingCallActivity incomingCallActivity = (IncomingCallActivity) activity;
            incomingCallActivity.declineCall();
        }
    }

    private static void dismissPermissionDialog(View view) {
        permissionDialog.dismiss();
    }

    /**
     * True when fine or coarse location may show a rationale, which the system allows after a
     * denial made without the do-not-ask-again choice.
     */
    public static boolean shouldShowLocationRationale(Activity activity) {

        List<String> permissionsMissing = new ArrayList();
        permissionsMissing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionsMissing.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        for (String permission: permissionsMissing) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the API 33 message from TIRAMISU on, matching PermissionRequester's switch from the
     * storage permission to the media permissions.
     */
    public static void showAllPermissionsRationale(Activity activity) {

        int message;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            message = R.string.all_permissions_rationale_33;
        }
        else {
            message = R.string.all_permissions_rationale_less_33;
        }

        PermissionDialogs.showPermissionDialog(
                activity,
                activity.getString(message),
                activity.getString(R.string.allowpermissions));
    }

    /**
     * One dialog button opens app settings with the caller's requestCode and closes the fragment.
     * The other closes it and then runs runOnDismiss, which must not be null.
     */
    public static void showLocationRationale(
            AppCompatActivity activity, int requestCode, Runnable runOnDismiss) {

        SimpleMessageDialog fragment = new SimpleMessageDialog();
        fragment.setExtras(new DialogExtras(
                activity.getString(R.string.permission_requried),
                activity.getString(R.string.location_permission_rationale),
                view -> openSettingsFromRationale(activity, requestCode, fragment, view),
                view -> dismissRationaleAndRun(fragment, runOnDismiss, view)
        ));

        fragment.show(activity.getSupportFragmentManager(), "rationale_dialog");
    }

    private static void openSettingsFromRationale(
            AppCompatActivity activity,
            int requestCode,
            SimpleMessageDialog fragment,
            View view) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
        fragment.dismiss();
    }

    private static void dismissRationaleAndRun(
            SimpleMessageDialog fragment, Runnable runAfterDismiss, View view) {

        fragment.dismiss();
        runAfterDismiss.run();
    }

    /**
     * Returns true when nothing is missing and false after requesting the missing ones. Example:
     * with only camera granted it requests RECORD_AUDIO and READ_PHONE_STATE and returns false.
     * The answer arrives in the activity's permission result callback with requestCode.
     */
    private static boolean requestMissingPermissions(
            Activity activity, int requestCode) {

        ArrayList<String> permissionsMissing = new ArrayList<>();
        int cameraPermissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int audioPermissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        int phoneIdCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);

        if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionsMissing.add(Manifest.permission.CAMERA);
        }

        if (audioPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionsMissing.add(Manifest.permission.RECORD_AUDIO);
        }

        if (phoneIdCheck != PackageManager.PERMISSION_GRANTED) {
            permissionsMissing.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (CollectionUtils.isEmpty(permissionsMissing)) {
            return true;
        }
        else {
            String[] permissionsToRequest = permissionsMissing
                    .toArray(new String[permissionsMissing.size()]);

            ActivityCompat.requestPermissions(activity, permissionsToRequest, requestCode);
        }

        return false;
    }
}
