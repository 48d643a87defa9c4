/*
 * Adds a reminder dialog to the push receivers of SessionBaseActivity. Registering the push
 * receivers also subscribes to "appointmentEndingin5Mins" on the local broadcast manager. Each
 * such broadcast replaces any open reminder with a new one. Unregistering undoes the subscription
 * and closes the dialog, so a reminder never outlives the receivers that produced it.
 */
package com.tallevan.sehatkahani.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sehatkahani.app.R;

/**
 * Base of the consultation screens (chat and call). Along with the push receivers it listens for
 * "appointmentEndingin5Mins" and shows its "message" in a reminder dialog.
 */
public abstract class AppointmentAlertActivity extends SessionBaseActivity {

    private AlertDialog reminderDialog;
    /**
     * Tracks whether the ending receiver is registered, so repeated register or unregister calls
     * add or remove it at most once.
     */
    private boolean alertRegistered;

    private final BroadcastReceiver appointmentEndingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showReminderDialog(intent.getStringExtra("message"));
        }
    };

    private void showReminderDialog(String message) {
        // No dialog is built for a screen that is closing or already destroyed; the broadcast is
        // dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only one reminder is kept: a second broadcast dismisses the first before showing its
        // own.
        dismissReminderDialog();
        reminderDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .show();
        onReminderShown();
    }

    /**
     * Runs each time the ending reminder is shown.
     */
    protected void onReminderShown() {
    }

    public void dismissReminderDialog() {
        if (reminderDialog != null && reminderDialog.isShowing()) {
            reminderDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next check starts from null.
        reminderDialog = null;
    }

    @Override
    public void registerPushReceivers() {
        // The superclass registers its chat push receiver first; this class only adds the ending
        // receiver.
        super.registerPushReceivers();
        if (!alertRegistered) {
            LocalBroadcastManager.getInstance(this).registerReceiver(appointmentEndingReceiver, new IntentFilter("appointmentEndingin5Mins"));
            alertRegistered = true;
        }
    }

    @Override
    public void unregisterPushReceivers() {
        super.unregisterPushReceivers();
        if (alertRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(appointmentEndingReceiver);
            alertRegistered = false;
        }
        // Closes any open reminder, since no later broadcast can replace it once the receiver is
        // gone.
        dismissReminderDialog();
    }
}
