/*
 * Configures network calls for this app: it supplies the request headers and backend base URL, and
 * reacts to lost connectivity. On an internet error it shows an indefinite snackbar whose retry
 * action re-enqueues the failed call once the network is back. If the network is still down, it
 * shows a fresh snackbar. The snackbar field is shared by these paths, so it always refers to the
 * latest snackbar shown.
 */
package com.tallevan.sehatkahani.service;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.manager.SessionManager;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.google.android.material.snackbar.Snackbar;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.service.ServiceCall;
import com.talleno.android.utilities.NetworkUtils;
import com.talleno.android.utilities.StringUtils;

import java.util.HashMap;

public class ServiceProtocol extends com.talleno.android.service.ServiceProtocol {

    private Snackbar snackbar;

    /**
     * Re-sends the original call with its original callback, so the caller gets the result as if
     * the first attempt had worked.
     */
    private void onNetworkAvailable(ServiceCall serviceCall, ApiCallback apiCallback) {
        serviceCall.enqueue(apiCallback);

    }

    protected void checkIfNetworkAvailable(ServiceCall serviceCall, ApiCallback apiCallback,
                                           ScreenHost activityHost) {
        try {
            // A null host or a working connection ends here, and no snackbar is shown.
            if (activityHost == null || NetworkUtils.isNetworkAvailable(activityHost.getActivity()))
                return;

            // Indefinite snackbar with a retry action until the network comes back
            snackbar = Snackbar.make(activityHost.getRootView(), AppUtils.getAppString(R.string.no_network), Snackbar.LENGTH_INDEFINITE)
                    .setAction(AppUtils.getAppString(R.string.retry),
                            v -> {
                                // The network is checked again at tap time, not when the snackbar
                                // was created.
                                if (NetworkUtils.isNetworkAvailable(activityHost.getActivity())) {
                                    // Dismissing before re-enqueuing removes the prompt before the
                                    // retried call's result can arrive.
                                    snackbar.dismiss();
                                    onNetworkAvailable(serviceCall, apiCallback);
                                    ((BaseActivity) activityHost.getActivity()).onNetworkAvailable();
                                } else {
                                    // Still offline: this recursive call replaces the snackbar
                                    // field with a new snackbar, so the next tap works on the
                                    // visible one.
                                    checkIfNetworkAvailable(serviceCall, apiCallback, activityHost);
                                    // The screen may have gone while the snackbar was up. A null
                                    // activity skips the offline notice. The earlier cast in the
                                    // other branch assumes the activity is a BaseActivity.
                                    if (activityHost.getActivity() == null) return;
                                    ((BaseActivity) activityHost.getActivity()).onNetworkUnavailable();
                                }
                            })
                    .setActionTextColor(activityHost.getActivity()
                            .getResources()
                            .getColor(android.R.color.holo_red_light));
            snackbar.show();
        } catch (Exception e) {
            // Only failures while building and showing the snackbar land here. Code in the retry
            // lambda runs later, on tap, outside this try.
            e.printStackTrace();
        }
    }

    @Override
    protected void onInternetConnectionError(ServiceCall serviceCall, ApiCallback apiCallback,
                                             ScreenHost activityHost) {
        // Requires both host and activity, since the snackbar needs a root view and the retry
        // check needs the activity.
        if (activityHost != null && activityHost.getActivity() != null) {
            checkIfNetworkAvailable(serviceCall, apiCallback, activityHost);
        }
    }

    @Override
    protected HashMap<String, String> getHeaders() {
        // A new map is built per request, so a token change takes effect on the next call.
        HashMap<String, String> headersMap = new HashMap<>();

        headersMap.put("app-version", "9.2");
        // The header is added only when AppConfig holds a non-empty authorization. Its value is
        // read from SessionManager.
        if (!StringUtils.isEmpty(AppConfig.getInstance().getAuthorization())) {
            headersMap.put("Authorization", SessionManager.getAuthToken());
        }
        return headersMap;
    }

    @Override
    public String getAPIUrl() {
        // The backend base address is resolved through AppConfig, starting from a built-in
        // default.
        return AppConfig.backendUrl("https://live.service.example/api/v1/");
    }
}
