/*
 * Runs a callback either on the main thread, by posting it to a handler on the main looper, or on
 * a new thread started per call. A null callback is ignored in both cases.
 */
package com.tallevan.sehatkahani.utils;

import android.os.Handler;
import android.os.Looper;

import com.tallevan.sehatkahani.interfaces.VoidCallback;

public abstract class ThreadRunner {
    public static void runOnMainThread(final VoidCallback callback) {
        if (callback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(callback::run);
        }
    }

    public static void runInBackground(final VoidCallback callback) {
        if (callback != null) {
            Thread thread = new Thread(callback::run);
            thread.start();
        }
    }
}
