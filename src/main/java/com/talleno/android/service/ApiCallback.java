/*
 * Holds the per-request state a callback needs while a call runs: the ServiceProtocol taken at
 * construction and again by refresh, the callbacksEnabled flag, the screen host and an optional
 * loading host. Most status questions go to the protocol when one is set, and fall back to
 * Retrofit's own Response view or a fixed default when it is null. Success, failure, connection
 * error, update, revoked token and the no-argument onUnAuthorized each hide loading before passing
 * the outcome on, which pairs them with the setLoading(true) in willStartCall.
 */
package com.talleno.android.service;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.talleno.android.StringIds;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;

import retrofit2.Response;

/**
 * Receives the outcome of a ServiceCall. ServiceCallImpl drives it; the current ServiceProtocol
 * decides status handling, and the optional LoadingHost shows loading from the start of the call
 * until its outcome is delivered.
 */
public abstract class ApiCallback<T> {

    /**
     * Null when ServiceClient has no protocol; every helper below checks for that case.
     */
    protected ServiceProtocol serviceProtocol;
    /**
     * Cleared by the unauthorized and revoked-token paths, read through areCallbacksEnabled, and
     * set back to true by refresh.
     */
    protected boolean callbacksEnabled = true;

    protected final ScreenHost controller;
    /**
     * Optional; when null, no loading indicator is touched.
     */
    private final LoadingHost loadingHost;

    public ApiCallback(ScreenHost controller) {
        this(controller, null);
    }

    public ApiCallback(ScreenHost controller, LoadingHost loadingHost) {
        this.controller = controller;
        this.loadingHost = loadingHost;
        // Taken now, so a callback built before the protocol changes keeps the one current at
        // construction until refresh runs.
        this.serviceProtocol = ServiceClient.getInstance().getServiceProtocol();
    }

    protected abstract void onSuccess(T response, int statusCode);

    protected abstract void onFailure(ErrorResponse error, int statusCode);

    public ScreenHost getController() {
        return controller;
    }

    /**
     * Takes up the current protocol and enables callbacks again; runs before every (re)send.
     */
    protected void refresh() {
        serviceProtocol = ServiceClient.getInstance().getServiceProtocol();
        callbacksEnabled = true;
    }

    /**
     * With no protocol the call counts as online, so a missing protocol never blocks a send.
     */
    protected boolean isOnline() {
        return serviceProtocol == null || serviceProtocol.isOnline();
    }

    protected void willStartCall() {
        if (loadingHost != null) {
            loadingHost.setLoading(true);
        }
    }

    private void stopLoading() {
        if (loadingHost != null) {
            loadingHost.hideLoading();
        }
    }

    protected void onInternetConnectionError(ServiceCall serviceCall) {
        stopLoading();
        if (serviceProtocol != null) {
            serviceProtocol.onInternetConnectionError(serviceCall, this, controller);
        }
    }

    /**
     * Lets the protocol read a status other than the HTTP code; without one, a 404 reply gives
     * 404.
     */
    protected int getStatusCode(Response response) {
        return serviceProtocol != null ? serviceProtocol.getStatusCode(response) : response.code();
    }

    /**
     * No protocol means every status counts as authorized, while isUpdateAvailable below defaults
     * the other way, to false.
     */
    protected boolean isAuthorized(int statusCode) {
        return serviceProtocol == null || serviceProtocol.isAuthorized(statusCode);
    }

    protected boolean isUpdateAvailable(int statusCode) {
        return serviceProtocol != null && serviceProtocol.isUpdateAvailable(statusCode);
    }

    protected boolean isSuccessful(Response response) {
        return serviceProtocol != null ? serviceProtocol.isSuccessful(response) : response.isSuccessful();
    }

    protected boolean areCallbacksEnabled() {
        return callbacksEnabled;
    }

    /**
     * The server's error text, or the default message when there is none.
     */
    protected String getErrorMessage(JsonObject responseJson) {
        // Starts as null, so a missing protocol, a null body or a parse that throws all end in the
        // default message.
        String message = null;
        try {
            if (serviceProtocol != null && responseJson != null) {
                message = serviceProtocol.parseError(responseJson);
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the default message is returned instead.
            e.printStackTrace();
        }
        // Blank includes whitespace-only text, so a message of "  " also gives the default text.
        return StringUtils.isBlank(message) ? getDefaultErrorMessage() : message;
    }

    protected String getUpdateUrl(Response response) {
        return serviceProtocol != null ? serviceProtocol.parseUpdateUrl(response) : "";
    }

    protected String getDefaultErrorMessage() {
        // Without a screen or an activity there are no resources to read, so the empty string is
        // returned.
        if (controller == null || controller.getActivity() == null) {
            return "";
        }
        return controller.getActivity().getString(StringIds.errorMessageId);
    }

    /**
     * The code reported when no response arrived.
     */
    protected int getDefaultErrorCode() {
        return -1;
    }

    /**
     * An unauthorized answer stops this callback until the protocol has had its say.
     */
    protected void onUnAuthorized() {
        stopLoading();
        callbacksEnabled = false;
    }

    /**
     * Without a protocol this returns at once and enables callbacks again. Otherwise the
     * protocol's answer is read on the main thread and stored negated: a true result keeps
     * callbacks off, and false turns them back on. Because the work is posted, the flag changes
     * only after this method has returned.
     */
    protected void onUnAuthorized(ServiceCall serviceCall, ApiCallback apiCallback, String errorMessage, int errorCode) {
        if (serviceProtocol == null) {
            callbacksEnabled = true;
            return;
        }
        executeCallOnUIThread(() ->
                callbacksEnabled = !serviceProtocol.onUnAuthorized(serviceCall, apiCallback, controller, errorMessage, errorCode));
    }

    /**
     * Unlike the unauthorized path, nothing is handed to the protocol here: loading stops and
     * callbacks stay off until refresh.
     */
    protected void onAccessTokenRevoked(ServiceCall serviceCall, ApiCallback apiCallback, String errorMessage, int errorCode) {
        stopLoading();
        callbacksEnabled = false;
    }

    protected void onUpdateAvailable(String message, String updateUrl) {
        stopLoading();
        if (serviceProtocol != null && controller != null) {
            serviceProtocol.onUpdateAvailable(controller, message, updateUrl);
        }
    }

    protected void success(Object response, int statusCode) {
        stopLoading();
        // The cast to T is unchecked, so a body of another type fails only where the subclass uses
        // the value.
        onSuccess((T) response, statusCode);
    }

    protected void failure(String errorMessage, int errorCode) {
        stopLoading();
        // The same code goes into the ErrorResponse and into the statusCode argument, for example
        // the -1 from getDefaultErrorCode when no response arrived.
        onFailure(new ErrorResponse(errorCode, errorMessage), errorCode);
    }

    /**
     * Offers the retry through the protocol when there is a screen to show it on.
     */
    protected void initiateRetry(ServiceCall serviceCall) {
        // Without a protocol or a screen no retry is offered, and nothing else happens.
        if (serviceProtocol != null && controller != null) {
            serviceProtocol.onRetry(serviceCall, this, controller);
        }
    }

    protected final void executeCallOnUIThread(Runnable runnable) {
        // Makes a new Handler on the main looper for each call; the runnable runs later on the UI
        // thread, even when this is called from that thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
