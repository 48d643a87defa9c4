/*
 * On each connectivity broadcast, first sends an INTERNET_LOST broadcast regardless of state.
 * Then, if the intent carries extras, it records a timestamp in the AppConfig singleton:
 * last-update time when the active network is connected or connecting, and load time when the
 * broadcast flags no connectivity.
 */
package com.tallevan.sehatkahani.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tallevan.sehatkahani.config.AppConfig;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(new Intent("INTERNET_LOST"));

        if (intent.getExtras() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetInfo = connectivityManager
                    .getActiveNetworkInfo();

            // When there is no connected network and the no-connectivity extra is absent, neither
            // timestamp changes.
            if (activeNetInfo != null
                    && activeNetInfo.isConnectedOrConnecting()) {
                AppConfig.getInstance().setLastUpdateTime(System.currentTimeMillis());
            } else if (intent.getBooleanExtra(
                    ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                AppConfig.getInstance().setLoadTime(System.currentTimeMillis());
            }
        }
    }
}
