/*
 * Wraps a Retrofit Call so that requests run through an ApiCallback with connectivity checks,
 * main-thread delivery and optional retries. enqueue checks the callback's controller and
 * connectivity, then enqueues the Call, and both Retrofit outcomes are posted to the main looper.
 * There handleError and handleResponse choose between success, update, unauthorized and failure
 * handling. Every failure goes through notifyFailure, which reports it and, if retries are enabled
 * and the limit allows, hands a copy of this call to the callback.
 */
package com.talleno.android.service;

import com.talleno.android.StringIds;
import com.talleno.android.utilities.JsonUtils;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.utilities.StringUtils;

import java.net.SocketTimeoutException;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Default implementation of ServiceCall interface.
 */
final class ServiceCallImpl implements ServiceCall {
    private final Call call;
    private boolean retryEnabled = false;
    private boolean silent = false;
    private int maxRetries;
    private int retryCount;

    ServiceCallImpl(Call call) {
        this.call = call;
        // A limit of -1 leaves retries unlimited, because notifyFailure only enforces positive
        // limits.
        this.maxRetries = -1;
        this.retryCount = 0;
    }

    @Override
    public ServiceCall setRetryEnabled(boolean isRetryEnabled) {
        retryEnabled = isRetryEnabled;
        return this;
    }

    @Override
    public ServiceCall setMaxRetries(int count) {
        maxRetries = count;
        return this;
    }

    @Override
    public ServiceCall setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    @Override
    public ServiceCall copy() {
        // The copy keeps the limit, count, retryEnabled and silent settings.
        ServiceCallImpl serviceCall = new ServiceCallImpl(call.clone());
        // The cloned Call is a fresh, unexecuted one, since a Retrofit Call can be enqueued only
        // once, while the copied retryCount keeps the limit counting across the chain of copies.
        serviceCall.retryEnabled = retryEnabled;
        serviceCall.silent = silent;
        serviceCall.maxRetries = maxRetries;
        serviceCall.retryCount = retryCount;
        return serviceCall;
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public void enqueue(final ApiCallback callback) {
        callback.refresh();
        // Without a controller, every check is skipped and the request is sent at once.
        if (callback.getController() != null) {
            if (!callback.isOnline()) {
                return;
            }
            if (callback.getController().getActivity() == null) {
                return;
            }
            // With no connection nothing is sent and willStartCall is not called; a silent call
            // also skips the error report.
            if (!LogoutHelper.isConnected(callback.getController().getActivity())) {
                if (!silent) {
                    callback.onInternetConnectionError(this);
                }
                return;
            }
        }

        callback.willStartCall();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Both outcomes are posted to the main looper, so handleError, handleResponse and
                // the ApiCallback methods they call run on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> handleError(callback, call, t));
            }

            @Override
            public void onResponse(Call call, Response response) {
                new Handler(Looper.getMainLooper()).post(() -> handleResponse(callback, call, response));
            }
        });
    }

    @Override
    public boolean isExecuted() {
        // retry in ServiceProtocol uses this to decide whether it must copy the call before
        // enqueueing it again.
        return call != null && call.isExecuted();
    }

    private void handleError(ApiCallback callback, Call call, Throwable t) {
        if (call.isCanceled()) {
            return;
        }
        String errorMessage = t.getMessage();
        // With a controller and its activity, a timeout uses the localized message instead of the
        // exception text. A blank message falls back to the default.
        if (t instanceof SocketTimeoutException && callback.getController() != null
                && callback.getController().getActivity() != null) {
            errorMessage = callback.getController().getActivity().getString(StringIds.errorMessageId);
        }
        notifyFailure(callback, StringUtils.isBlank(errorMessage) ? callback.getDefaultErrorMessage() : errorMessage, callback.getDefaultErrorCode());
    }

    private void handleResponse(ApiCallback callback, Call call, Response response) {
        if (call.isCanceled()) {
            return;
        }

        // The status code comes from the callback, not straight from the raw response, and it
        // drives every branch below.
        int errorCode = callback.getStatusCode(response);
        com.google.gson.JsonObject responseJson = null;

        try {
            // Only an error body is parsed; if it is missing, unreadable or not a JSON object,
            // responseJson stays null and the error type reads as empty.
            if (response.errorBody() != null) {
                responseJson = JsonUtils.parseJson(response.errorBody().string()).getAsJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unauthorized responses are reported here and then still pass through the handling below.
        if (!callback.isAuthorized(errorCode) && getErrorType(responseJson).equalsIgnoreCase("NotAuthorizedException")) {
            callback.onAccessTokenRevoked(ServiceCallImpl.this, callback, callback.getErrorMessage(responseJson), errorCode);
        } else if (!callback.isAuthorized(errorCode)) {
            callback.onUnAuthorized();
            callback.onUnAuthorized(ServiceCallImpl.this, callback, callback.getErrorMessage(responseJson), errorCode);
        } else if (callback.isUpdateAvailable(errorCode)) {
            // An update response ends handling here: no success or failure callback follows, and
            // no retry is made.
            if (response.errorBody() != null) {
                callback.onUpdateAvailable(callback.getErrorMessage(responseJson), callback.getUpdateUrl(response));
            } else {
                callback.onUpdateAvailable("", "");
            }
            return;
        }
        try {
            // Reached for unauthorized and normal responses; when callbacks are disabled, nothing
            // further is reported.
            if (!callback.areCallbacksEnabled()) {
                return;
            }
            if (!callback.isSuccessful(response)) {
                // Unauthorized responses were already reported above, so only authorized failures
                // reach notifyFailure.
                if (callback.isAuthorized(errorCode)) {
                    notifyFailure(callback, callback.getErrorMessage(responseJson), errorCode);
                }
            } else {
                callback.success(response.body(), errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception from success or from the error-message lookup becomes a default
            // failure, which may itself trigger a retry.
            notifyFailure(callback, callback.getDefaultErrorMessage(), callback.getDefaultErrorCode());
        }
    }

    private void notifyFailure(ApiCallback apiCallback, String errorMessage, int errorCode) {
        apiCallback.failure(errorMessage, errorCode);
        if (!retryEnabled) {
            return;
        }
        // Example: with maxRetries 2, the first and second failures retry, and the third raises
        // retryCount to 3 and stops.
        retryCount++;
        if (maxRetries > 0 && retryCount > maxRetries) {
            return; // Retry limit reached, no further retries.
        }
        // Retry with a copy so that the original Call instance is left untouched.
        apiCallback.initiateRetry(copy());
    }

    /**
     * Reads meta.type from the error JSON; a null object, a missing meta or type, or any exception
     * yields an empty string, which never matches NotAuthorizedException.
     */
    String getErrorType(com.google.gson.JsonObject errorObject) {
        String type = "";
        try {
            if (errorObject != null) {
                com.google.gson.JsonObject errorStackObject = JsonUtils.getObject(errorObject, "meta");

                if (errorStackObject.has("type")) {
                    type = JsonUtils.getString(errorStackObject, "type");
                }
            }
        } catch (Exception e) {

        }

        return type;

    }
}
