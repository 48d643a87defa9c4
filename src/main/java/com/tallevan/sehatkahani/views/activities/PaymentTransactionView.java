/*
 * Runs a laboratory or pharmacy payment inside a WebView and returns its outcome to
 * LaboratoryPaymentTransactionActivity. initViews picks the payment URL from the intent extras and
 * loadPaymentUrl sets up and loads the WebView. PaymentWebViewClient watches navigation until the
 * page goes to the /payment/result path, an SSL error occurs, or the network check fails. Each of
 * these ends in finishWithResult, which destroys the WebView and hands the code and message back
 * to the host.
 */
package com.tallevan.sehatkahani.views.activities;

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

import com.tallevan.sehatkahani.activities.LaboratoryPaymentTransactionActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.constants.WebLinks;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;

public class PaymentTransactionView extends BaseScreenView {

    private final String TAG = PaymentTransactionView.class.getSimpleName();
    private WebView webView;
    private View backgroundView;
    private View loadingView;
    /**
     * Set to true only on the pharmacy path; when true, finishWithResult does not show the result
     * toast.
     */
    private boolean isFromUpload;


    public PaymentTransactionView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_payment_transcation_activity;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findView(R.id.webView);
        backgroundView = findView(R.id.bgDoctor);
        loadingView = findView(R.id.progressBarLoading);


        Intent i = ((LaboratoryPaymentTransactionActivity) host).getIntent();
        // A non-zero laboratory id takes priority over the medicine id; if both are zero, nothing
        // loads and only a toast is shown.
        final int patientAppointmentId = i.getIntExtra("patientLaboratoryId", 0);
        int laboratoryId = i.getIntExtra("LaboratoryPaymentTransactionActivity.extra_lab_id", 0);
        int medicineId = i.getIntExtra("LaboratoryPaymentTransactionActivity.extra_patient_medicine_id", 0);
        final boolean isFromUpload = i.getBooleanExtra("LaboratoryPaymentTransactionActivity.from_upload", false);

        if (patientAppointmentId != 0) {

            String url = String.format(WebLinks.LABORATORY_PAYMENT_URL, patientAppointmentId, AppConfig.getInstance().getAuthorization());
            // A lab id of 2 adds codOnly=true to the laboratory payment URL.
            if (laboratoryId == 2) {
                url = TextUtils.concat(url, "&" + "codOnly=true").toString();
            }
            loadPaymentUrl(url);

        } else if (medicineId != 0) {
            // This sets the field. The local flag read from the intent, declared above, is what
            // decides whether codOnly=true is added to the pharmacy URL below.
            this.isFromUpload = true;
            String url = String.format(WebLinks.PHARMACY_PAYMENT_URL, medicineId, AppConfig.getInstance().getAuthorization());
            if (isFromUpload) {
                url = TextUtils.concat(url, "&" + "codOnly=true").toString();
            }
            loadPaymentUrl(url);

        } else showShortToast("Please provide appropriate id to continue...");
    }

    @Override
    protected void setupListeners() {

    }

    private void loadPaymentUrl(String url) {
        // Blocks http content on https pages before anything loads.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Without a network it ends at once with code -1 and the connection error message, so no
        // URL is loaded.
        if (!LogoutHelper.isNetworkAvailable((LaboratoryPaymentTransactionActivity) host)) {
            finishWithResult(-1, getString(R.string.error_internet_connection));
            // the web view has been destroyed at this point
            return;
        }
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

    class PaymentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading indicator is shown when each page starts and hidden when it finishes, so
            // it also covers redirects.
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppLogger.getInstance().logInfo(TAG, "SSL ERROR: " + error.getUrl());
            // Cancelling stops the page from loading, and the screen then ends with code -1 and no
            // message.
            handler.cancel();
            finishWithResult(-1, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                Uri uri = Uri.parse(url);
                // Any URL containing "tel:" opens the dialer and is not loaded in the WebView.
                if (url.contains("tel:")) {
                    AppUtils.dialPhone(getActivity(), null);
                    return true;
                }

                // The result page is read and never loaded: for example, a path of /payment/result
                // with the query ?code=0&msg=Paid ends the screen with code 0 and message "Paid".
                if (uri.getPath().trim().equals("/payment/result")) {
                    int code = Integer.parseInt(uri.getQueryParameter("code"));
                    String message = uri.getQueryParameter("msg");
                    finishWithResult(code, message);

                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } catch (Exception ex) {
                // A missing or non-numeric code makes parseInt throw; the error is logged and the
                // WebView handles the URL in its usual way.
                AppLogger.getInstance().logInfo("payment view", ex.getMessage());
                return super.shouldOverrideUrlLoading(view, url);
            }

        }
    }

    /**
     * Always finishes the activity with RESULT_OK; the real outcome is in the
     * transactionPaymentCode extra. The finally block still runs if teardown throws, and the
     * intent still carries the code and message.
     */
    private void finishWithResult(int resultCode, String message) {

        Intent i = new Intent();
        i.putExtra("transactionPaymentCode",
                resultCode);
        i.putExtra("transactionPaymentMessage",
                message);
        try {

            backgroundView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        } catch (Exception ex) {
            Log.e("Expception", "okay");
            ex.printStackTrace();
        } finally {
            if (!TextUtils.isEmpty(message) && !isFromUpload) {
                showShortToast(resultCode + " " + message);
            }
            // Every payment outcome, whether lab or pharmacy, is logged under the laboratory
            // payment type.
            AnalyticsTracker.logPayment(AnalyticsTracker.PaymentType.LABORATORY);
            ((LaboratoryPaymentTransactionActivity) host).finishWithResult(Activity.RESULT_OK, i);
        }
    }
}
