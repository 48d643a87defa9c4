/*
 * Payment screen that loads a payment page in a WebView and closes when the page navigates to a
 * result path. initViews builds the page URL from the authorization token and the host activity's
 * amount, then loadPaymentUrl configures and loads the WebView. PaymentWebViewClient shows a
 * spinner while pages load, intercepts navigation to /payment/result to read its code, msg and
 * tCode query parameters, and cancels on any SSL error. Every exit goes through finishWithResult,
 * which tears the WebView down and hands RESULT_OK with the outcome extras to the host.
 */
package com.tallevan.sehatkahani.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevan.sehatkahani.activities.HomeHealthPaymentTransactionActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;

import java.util.Locale;

public class PaymentWebView extends BaseScreenView {

    private WebView webView;
    private View progressView;
    private View loadingBackground;

    public PaymentWebView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_health_transaction_activity;
    }

    @Override
    protected void initViews() {

        webView = (WebView) findView(R.id.webView);
        loadingBackground = findView(R.id.bgDoctor);
        progressView = findView(R.id.progressBarLoading);
        // The host must be a HomeHealthPaymentTransactionActivity; the token fills the first %s
        // and getAmount() fills the planBookingId parameter.
        String url = String.format(Locale.getDefault(), AppConfig.backendUrl("https://live.health-portal.example/payment/init?token=%s&planBookingId=%s"), AppConfig.getInstance().getAuthorization(), ((HomeHealthPaymentTransactionActivity) host).getAmount());
        Log.d("TAG", "onCreate: loading payment url");
        loadPaymentUrl(url);

    }

    @Override
    protected void setupListeners() {

    }

    public void loadPaymentUrl(String paymentUrl) {
        // Set before the network check, so mixed content is blocked whichever path follows.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Without a network the screen finishes at once with code -1 and an error message, before
        // any other WebView setup.
        if (!LogoutHelper.isNetworkAvailable((HomeHealthPaymentTransactionActivity) host)) {
            finishWithResult(-1, getString(R.string.error_internet_connection), null);
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setAllowContentAccess(true);
        webView.loadUrl(paymentUrl);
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
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // Load from network
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setInitialScale(1);
    }

    /**
     * The result is always sent as RESULT_OK, so the caller must read transactionPaymentCode to
     * learn the real outcome.
     */
    private void finishWithResult(int errorCode, String msg, String transactionId) {
        Intent intent = new Intent();
        intent.putExtra("transactionPaymentCode", errorCode);
        intent.putExtra("transactionPaymentMessage", msg);
        try {
            loadingBackground.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // Destroyed and nulled so the page stops once the result has been taken.
            webView.destroy();
            webView = null;
            // A non-numeric tCode throws NumberFormatException, which the catch swallows, so the
            // result goes out without a transactionId.
            if (!TextUtils.isEmpty(transactionId))
                intent.putExtra("transactionId", Long.parseLong(transactionId));

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs in finally so the toast, analytics and host finish happen even if teardown or
            // parsing throws.
            if (!TextUtils.isEmpty(msg))
                showShortToast(msg);
            // Logged with the EPHARMACY type on every call, whatever the code.
            AnalyticsTracker.logPayment(AnalyticsTracker.PaymentType.EPHARMACY);
            ((HomeHealthPaymentTransactionActivity) host).finishWithResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Non-static inner class so it can reach progressView and finishWithResult of the enclosing
     * screen.
     */
    class PaymentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on each page start and hidden on each finish, so redirects toggle the spinner
            // repeatedly.
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                // Any URL containing "tel:" anywhere counts as a dial request, and no number is
                // passed on to dialPhone.
                if (url.contains("tel:")) {
                    AppUtils.dialPhone(getActivity(), null);
                    return true;
                } else if (uri.getPath().equals("/payment/result")) {
                    // A missing or non-numeric code, or a URL with a null path, throws into the
                    // catch, which lets the WebView load the URL normally.
                    int errorCode = Integer.parseInt(uri.getQueryParameter("code"));
                    String msg = uri.getQueryParameter("msg");
                    String transactionId = uri.getQueryParameter("tCode");
                    finishWithResult(errorCode, msg, transactionId);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            } catch (Exception ex) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the page; the screen then finishes with code -1 and a null
            // message, so no toast is shown.
            handler.cancel();
            finishWithResult(-1, null, null);
        }

    }

}
