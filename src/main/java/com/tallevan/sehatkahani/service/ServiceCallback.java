/*
 * Extends the shared base callback with this app's reaction to rejected credentials. When the base
 * class reports an unauthorized or revoked-token response, it shows the server message as a Toast
 * and sends an "unAuthorize" local broadcast. It then lets the service protocol decide, on the UI
 * thread, whether this callback keeps receiving results. The serviceProtocol and callbacksEnabled
 * members come from the base class, and the protocol's onUnAuthorized result is inverted into that
 * flag.
 */
package com.tallevan.sehatkahani.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tallevan.sehatkahani.SehatKahaniApplication;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.service.BaseServiceCallback;
import com.talleno.android.service.ServiceCall;

import java.util.HashMap;

public abstract class ServiceCallback<T> extends BaseServiceCallback<T> {

    /**
     * Maps each rejected call to its callback. A repeated call replaces the earlier entry.
     */
    private HashMap<ServiceCall, ApiCallback> callbacksByCall = new HashMap<>();
    /**
     * Kept so the protocol's onUnAuthorized can be handed the screen that started the call.
     */
    ScreenHost controller;


    public ServiceCallback(ScreenHost controllerHost) {
        super(controllerHost);
        this.controller = controllerHost;
    }

    public ServiceCallback(ScreenHost controllerHost, LoadingHost loadingHost) {
        super(controllerHost, loadingHost);
        this.controller = controllerHost;
    }

    public void addServiceCallBackToMap(ServiceCall serviceCall, ApiCallback serviceCallback) {
        callbacksByCall.put(serviceCall, serviceCallback);
    }

    @Override
    protected void onAccessTokenRevoked(ServiceCall serviceCall, ApiCallback serviceCallback, String msg, int errorCode) {
        // The base handling runs first; this class only adds the app-level reaction afterwards.
        super.onAccessTokenRevoked(serviceCall, serviceCallback, msg, errorCode);

        // Without a protocol there is nothing to decide, so callbacks stay enabled and no Toast or
        // broadcast is sent.
        if (serviceProtocol == null) {
            callbacksEnabled = true;
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            // The Toast is posted to the main looper, since this method may be reached off the
            // main thread. It uses the application context, so it does not depend on a live
            // activity.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(
                    SehatKahaniApplication.getInstance().getApplicationContext(),
                    msg,
                    Toast.LENGTH_SHORT)
                    .show());
        }
        // Listeners registered for the local "unAuthorize" action are told the session was
        // rejected.
        Intent intent = new Intent("unAuthorize");
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
        executeCallOnUIThread(() -> {
            // If the protocol returns true, meaning it took over handling, callbacks are disabled.
            // If it returns false, they stay enabled.
            callbacksEnabled = !serviceProtocol.onUnAuthorized(serviceCall, serviceCallback, controller, msg, errorCode);
        });

    }

    @Override
    protected void onUnAuthorized(ServiceCall serviceCall, ApiCallback serviceCallback, String msg,
                                  int errorCode) {
        if (serviceProtocol == null) {
            callbacksEnabled = true;
            return;
        }

        // Unlike onAccessTokenRevoked, this path records the call and callback before reacting,
        // and it does not call the base implementation.
        addServiceCallBackToMap(serviceCall, serviceCallback);

        if (!TextUtils.isEmpty(msg)) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(SehatKahaniApplication.getInstance().getApplicationContext(),
                    msg,
                    Toast.LENGTH_SHORT)
                    .show());
        }

        Intent intent = new Intent("unAuthorize");
        LocalBroadcastManager.getInstance(SehatKahaniApplication.getInstance()).sendBroadcast(intent);
        executeCallOnUIThread(() -> {
            callbacksEnabled = !serviceProtocol.onUnAuthorized(serviceCall, serviceCallback, controller, msg, errorCode);
        });
    }
}
