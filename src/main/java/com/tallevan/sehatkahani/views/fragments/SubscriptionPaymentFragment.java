/*
 * Runs the subscription payment web page inside a SubscriptionPaymentTransactionActivity host.
 * initViews reads the package from the activity intent and loads a payment URL built from the
 * package id and the stored authorization. PaymentWebViewClient watches navigations: tel links are
 * dialled, a /payment/result page on the payment URL's host and scheme ends the flow with its
 * query values, and an SSL error cancels the load and ends with code -1. finishWithResult tears
 * down the WebView, packs the code, message and ids into an Intent, toasts any message, logs the
 * payment and hands RESULT_OK to the host.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevan.sehatkahani.activities.SubscriptionPaymentTransactionActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.constants.WebLinks;
import com.tallevan.sehatkahani.entities.SubscriptionEntity;
import com.tallevan.sehatkahani.entities.models.Subscription;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;
import com.talleno.android.views.BaseFragment;

public class SubscriptionPaymentFragment extends BaseFragment {

    /**
     * Used only as the log tag for SSL errors.
     */
    private final String tag = SubscriptionPaymentFragment.class.getSimpleName();
    private WebView webView;
    private View doctorBackground;
    private View progressBarLoading;
    /**
     * Set in loadPaymentPage before any load; while it is null isPaymentOrigin is false, so no
     * result page is accepted.
     */
    private Uri paymentUri;

    public SubscriptionPaymentFragment(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_payment_transcation_activity;
    }

    /**
     * An inner class, so it reads the fragment's views and paymentUri and calls finishWithResult
     * directly.
     */
    class PaymentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                final Uri uri = Uri.parse(url);
                AppLogger.getInstance().logInfo("web", "web url= " + url);

                // Matches tel: anywhere in the URL. Returning true stops the WebView from loading
                // the link itself.
                if (url.contains("tel:")) {

                    AppUtils.dialPhone(getActivity(), null);
                    return true;
                }

                // A URL with no path throws here; the catch logs it and the page then loads
                // normally through super.
                if (uri.getPath().equals("/payment/result") && isPaymentOrigin(uri)) {
                    // A missing or non-numeric code throws NumberFormatException, which falls to
                    // the catch, so that result page is loaded instead of ending the flow.
                    int paymentResult = Integer.parseInt(uri.getQueryParameter("code"));
                    String message = uri.getQueryParameter("msg");
                    String id = uri.getQueryParameter("subscriptionPackageId");
                    String transactionId = uri.getQueryParameter("tCode");
                    finishWithResult(paymentResult, message, id, transactionId);
                    return true;
                }
            } catch (Exception e) {
                AppLogger.getInstance().logInfo("payment view", e.getMessage());
            }
            // Falls back to the default handling, so the WebView loads every other URL.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading indicator shows for each page start and hides again in onPageFinished.
            progressBarLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBarLoading.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppLogger.getInstance().logInfo(tag, "SSL ERROR: " + error.getUrl());
            // The load is cancelled rather than continued, and the flow ends with code -1 and no
            // message, so no toast is shown.
            handler.cancel();
            finishWithResult(-1, null, null, null);
        }
    }

    /**
     * Compares host and scheme with the payment URL, ignoring case; port and path are not
     * compared.
     */
    private boolean isPaymentOrigin(Uri uri) {
        return paymentUri != null
                && paymentUri.getHost() != null
                && paymentUri.getHost().equalsIgnoreCase(uri.getHost())
                && paymentUri.getScheme() != null
                && paymentUri.getScheme().equalsIgnoreCase(uri.getScheme());
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void initViews() {

        webView = (WebView) findView(R.id.webView);
        doctorBackground = findView(R.id.bgDoctor);
        progressBarLoading = findView(R.id.progressBarLoading);

        Subscription pkg = null;

        // The extra may hold either entity type: a SubscriptionEntity is converted to the UI
        // model, and anything else is cast to Subscription, which throws for other types.
        Parcelable parcel = getActivity().getIntent().getParcelableExtra("subscriptionData");
        if (parcel instanceof SubscriptionEntity)
            pkg = ((SubscriptionEntity) parcel).convertToUiModel();
        else
            pkg = (Subscription) parcel;

        // Without a package no page is loaded, and the host is told RESULT_CANCELED.
        if (pkg == null) {
            ((SubscriptionPaymentTransactionActivity) host).finishWithResult(Activity.RESULT_CANCELED, null);
            return;
        }

        // The authorization value is formatted into the URL itself, after the package id.
        loadPaymentPage(String.format(WebLinks.SUBSCRIPTION_PAYMENT_URL, pkg.getId(), AppConfig.getInstance().getAuthorization()));
        Log.d("TAG", "onCreate: " + pkg.getId());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPaymentPage(String url) {

        // Stored before the network check, so the origin check has a reference even if loading
        // stops early.
        paymentUri = Uri.parse(url);

        // Allow for normal and secured content
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // With no network the flow ends at once with code -1 and the connection error message,
        // which finishWithResult shows as a toast.
        if (!LogoutHelper.isNetworkAvailable((SubscriptionPaymentTransactionActivity) host)) {
            finishWithResult(-1, getString(R.string.error_internet_connection), null, null);
            return;
        }

        // JavaScript and both clients are set before loadUrl, so the first navigation already goes
        // through PaymentWebViewClient and shows the loading indicator.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setAllowContentAccess(true);
        webView.loadUrl(url);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearView();

        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.OFF);

        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setInitialScale(1);
    }

    /**
     * The host always receives RESULT_OK; success or failure travels in the transactionPaymentCode
     * extra. The ids are added only when they are non-empty and parse as numbers. If this runs a
     * second time, webView is already null, the try throws before any id is added, and the finally
     * block still toasts, logs and reports again.
     */
    private void finishWithResult(int paymentResult, String message, String id, String transactionId) {

        Intent intent = new Intent();
        intent.putExtra("transactionPaymentCode", paymentResult);
        intent.putExtra("transactionPaymentMessage", message);

        try {
            // The background is shown before the WebView is hidden and destroyed, so the screen
            // does not go blank.
            doctorBackground.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.destroy();
            // Cleared so the destroyed WebView is not used again.
            webView = null;

            if (!TextUtils.isEmpty(id))
                intent.putExtra("subscriptionId", Integer.parseInt(id));

            if (!TextUtils.isEmpty(transactionId))
                intent.putExtra("paymentSubscriptionTransactionId", Long.parseLong(transactionId));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The toast appears only when there is a message; the SSL path passes null.
            if (!TextUtils.isEmpty(message))
                showShortToast(message);

            AnalyticsTracker.logPayment(AnalyticsTracker.PaymentType.SUBSCRIPTION);

            ((SubscriptionPaymentTransactionActivity) host).finishWithResult(Activity.RESULT_OK, intent);
        }
    }
}
