package com.talleno.android.service;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.talleno.android.StringIds;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.JsonUtils;
import com.talleno.android.utilities.StringUtils;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;

import retrofit2.Response;

/**
 * Implemented by service clients to provide request configuration, response parsing,
 * and default error handling behavior.
 */
public abstract class ServiceProtocol implements Interceptor {

    /**
     * KEY_DATA names the object in the body that holds the update URL.
     */
    protected static final String KEY_DATA = "data";
    protected static final String KEY_MESSAGE = "message";

    public static final String KEY_UPDATE_URL = "androidUpdateUrl";
    protected static final int DEFAULT_UNAUTHORIZED_CODE = 401;
    protected static final int DEFAULT_UPDATE_AVAILABLE_CODE = 426;

    /**
     * Applies every getHeaders entry to each outgoing request.
     */
    @Override
    public final okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().method(request.method(), request.body());

        Set<Map.Entry<String, String>> entrySet = getHeaders().entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            builder = builder.addHeader(entry.getKey(), entry.getValue());
        }
        request = builder.build();

        okhttp3.Response response;
        try {
            // Only ProtocolException is converted. Other IOExceptions still reach the caller.
            response = chain.proceed(request);
        } catch (ProtocolException ex) {
            // Treat a protocol error as an empty 204 response.
            response = new okhttp3.Response.Builder().request(request).code(204).message("").protocol(Protocol.HTTP_1_1)
                    .body(okhttp3.ResponseBody.create(new byte[0], null)).build();
        }

        return response;
    }

    /**
     * Tells the Retrofit client whether the call was successful or not.
     * <p>
     * You can override this method in your service protocol class to control the success of the call.
     * <p>
     * By default we return true as long as the response has no error body.
     *
     * @param response Response
     * @return boolean
     */
    protected boolean isSuccessful(Response response) {
        // Status codes are not checked here, only the presence of an error body.
        return (response.errorBody() == null);
    }

    /**
     * Whether calls should be made. Checked before a call starts; can be overridden in the service protocol.
     * By default this is true.
     *
     * @return boolean
     */
    protected boolean isOnline() {
        return true;
    }

    /**
     * Determines whether the given status code means the call was authorized.
     *
     * @return boolean
     */
    protected boolean isAuthorized(int statusCode) {
        // Only 401 counts as unauthorized. Every other code, including 403, is treated as
        // authorized.
        return (statusCode != DEFAULT_UNAUTHORIZED_CODE);
    }

    protected boolean isUpdateAvailable(int statusCode) {
        // Only 426 means an update is available.
        return (statusCode == DEFAULT_UPDATE_AVAILABLE_CODE);
    }

    /**
     * Gets the status code of the response.
     * @param response Response
     * @return int
     */
    protected int getStatusCode(Response response) {
        return response.code();
    }

    /**
     * Called for an unauthorized response. Returns false by default.
     *
     * @param serviceCall  ServiceCall
     * @param apiCallback  ApiCallback
     * @param activityHost ScreenHost
     * @return boolean
     */
    public boolean onUnAuthorized(ServiceCall serviceCall, ApiCallback apiCallback, ScreenHost activityHost, String errorMessage, int errorCode) {
        // Default response for unauthorized calls: not handled.
        return false;
    }

    /**
     * Called when we encounter an internet connection error, and can be used for displaying
     * an error message to the user.
     *
     * @param serviceCall  ServiceCall
     * @param apiCallback  ApiCallback
     * @param activityHost ScreenHost
     */
    protected abstract void onInternetConnectionError(ServiceCall serviceCall, ApiCallback apiCallback, ScreenHost activityHost);

    protected boolean onUnAuthorized(ServiceCall serviceCall, ApiCallback apiCallback, ScreenHost activityHost) {
        return false;
    }

    protected boolean onUnAuthorized(ScreenHost activityHost) {
        return false;
    }

    /**
     * Shows an indefinite snackbar only when a root view exists and the message is not blank.
     * Always returns false.
     */
    protected boolean onUpdateAvailable(ScreenHost activityHost, String message, String updateUrl) {
        View rootView = activityHost.getRootView();

        if (rootView != null && !StringUtils.isBlank(message)) {

            try {
                Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
                activityHost.showSnackbar(snackbar);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Reads the error text from the meta object of the response JSON.
     */
    protected String parseError(com.google.gson.JsonObject jsonElement) {

        String result = "";
        com.google.gson.JsonObject errorStackObject = JsonUtils.getObject(jsonElement, "meta");


        result = JsonUtils.getString(errorStackObject, "message");
        if(result.isEmpty()) {
            // Fall back to the stack when there is no message.
            result = JsonUtils.getString(errorStackObject, "stack");
        }
        return result;

    }

    /**
     * Reads data.androidUpdateUrl from the body. Any failure, including a missing body, yields an
     * empty string.
     */
    protected String parseUpdateUrl(Response response) {
        try {
            return JsonUtils.getString(JsonUtils.getObject(JsonUtils.parseObject(response.errorBody().string()), KEY_DATA), KEY_UPDATE_URL);
        } catch (Exception ex) {
            return "";
        }
    }

    // Shows a snackbar offering to retry the call.
    protected void onRetry(ServiceCall serviceCall, ApiCallback apiCallback, ScreenHost activityHost) {
        // The message is a string resource id, not text.
        int message = StringIds.retryLabelId;
        showRetrySnackbar(message, serviceCall, apiCallback, activityHost);
    }

    /**
     * Gets the target API URL.
     *
     * @return String
     */
    public abstract String getAPIUrl();

    /**
     * Gets the map of headers to be included in all service calls.
     */
    protected abstract AbstractMap getHeaders();

    /**
     * All three timeouts default to 60 seconds. ServiceClient reads them when it builds the HTTP
     * client.
     */
    protected int getConnectionTimeoutInSeconds() {
        return 60;
    }

    protected int getWriteTimeoutInSeconds() {
        return 60;
    }

    protected int getReadTimeoutInSeconds() {
        return 60;
    }

    /**
     * Does nothing without a root view. The snackbar stays until its action runs or the root view
     * is clicked.
     */
    protected void showRetrySnackbar(int message, final ServiceCall serviceCall, final ApiCallback apiCallback, final ScreenHost activityHost) {
        View rootView = activityHost.getRootView();
        if (rootView == null) {
            return;
        }
        try {
            final Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(StringIds.appNameId, view ->
                    ServiceProtocol.this.onRetryClicked(serviceCall, apiCallback, snackbar, view))
            ;
            snackbar.show();
            activityHost.showSnackbar(snackbar);
            // This replaces any click listener already on the root view. Dismissing sets it to
            // null.
            rootView.setOnClickListener((view) -> {
                ServiceProtocol.onDismissClicked(snackbar, rootView, view);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void onDismissClicked(Snackbar snackbar, View rootView, View view) {
        snackbar.dismiss();
        rootView.setOnClickListener(null);
    }

    private void onRetryClicked(ServiceCall serviceCall, ApiCallback callback, Snackbar snackbar, View view) {
        retry(serviceCall, callback);
        snackbar.dismiss();
    }

    /**
     * An executed call cannot be enqueued again, so it is copied first. The copy keeps the retry
     * count, and retry is enabled on whichever call is sent.
     */
    protected final void retry(ServiceCall serviceCall, ApiCallback apiCallback) {
        apiCallback.refresh();
        ServiceCall tempServiceCall = serviceCall;
        if (tempServiceCall.isExecuted()) {
            tempServiceCall = tempServiceCall.copy();
        }

        tempServiceCall.setRetryEnabled(true).enqueue(apiCallback);
    }
}
