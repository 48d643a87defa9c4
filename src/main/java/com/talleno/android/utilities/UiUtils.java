/*
 * Static helpers that show a two-button alert dialog and hide the soft keyboard.
 */
package com.talleno.android.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog and keyboard helpers.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * Shows a two-button dialog; both buttons report to the same listener, which tells them apart
     * by the button id.
     */
    public static void showAlertDialog(String title, String message, String positiveText, String negativeText,
                                        Context context, DialogInterface.OnClickListener listener, boolean cancelable) {
        // The dialog is shown at once and not returned. With cancelable false, the back key and
        // taps outside do not close it, so the user has to press a button. A null listener still
        // gives buttons that just close the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, listener)
                .setCancelable(cancelable)
                .show();
    }

    public static void hideKeyboard(View view, Context context) {
        // A missing view or context makes this call do nothing.
        if (view == null || context == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flag 0 puts no restriction on the hide, so the keyboard is hidden whether it was
            // opened explicitly or implicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
