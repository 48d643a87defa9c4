/*
 * Hosts the consultation payment page in a WebView and sends the outcome back to the host
 * activity. initViews reads the appointment, promo, fee-adjustment and doctor values from the
 * host, picks one of four URL templates, and passes the result to loadPaymentUrl. That method
 * appends an isGp flag, configures the WebView and loads the page. ConsultationWebViewClient
 * watches navigation: a redirect whose path is /payment/result carries its code, msg, aptId and
 * tCode values into finishPayment, which tears down the WebView, packs the values into a result
 * intent and finishes the host. A missing network or an SSL error also ends in finishPayment, with
 * code -1.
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

import com.tallevan.sehatkahani.activities.PaymentTransactionActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.constants.WebLinks;
import com.tallevan.sehatkahani.helpers.AppLogger;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;

public class ConsultationPaymentActivityView extends BaseScreenView {

    /**
     * Assigned in initViews and set to null by finishPayment once it has been destroyed.
     */
    private WebView webView;
    private View bgView;
    private View progressBar;
    private final String TAG = ConsultationPaymentActivityView.class.getSimpleName();

    public ConsultationPaymentActivityView(ScreenHost host) {
        super(host);
    }

    /**
     * Success or failure is carried only in transactionPaymentCode, because the finally block
     * finishes the host with RESULT_OK even when teardown or ID parsing throws.
     */
    private void finishPayment(int paymentCode, String paymentMessage, String appointmentId, String transactionId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("transactionPaymentCode", paymentCode);
        resultIntent.putExtra("transactionPaymentMessage", paymentMessage);
        // Teardown and ID parsing sit inside try. A null webView or a non-numeric ID only drops
        // the extras that follow: aptId "12" becomes int 12, but aptId "x" leaves out both
        // appointmentId and transactionId.
        try {
            bgView.setVisibility(View.VISIBLE);

            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;

            // Null or empty IDs are skipped, which is the case on the no-network and SSL paths,
            // since both pass null.
            if (!TextUtils.isEmpty(appointmentId)) {
                resultIntent.putExtra("appointmentId", Integer.parseInt(appointmentId));
            }
            if (!TextUtils.isEmpty(transactionId)) {
                resultIntent.putExtra("transactionId", Long.parseLong(transactionId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!TextUtils.isEmpty(paymentMessage)) {
                showShortToast(paymentMessage);
            }

            AnalyticsTracker.logPayment(AnalyticsTracker.PaymentType.CONSULTATION);

            ((PaymentTransactionActivity) host).finishWithResult(Activity.RESULT_OK, resultIntent);
        }
    }

    public void loadPaymentUrl(String paymentUrl) {
        // Appends isGp as one more query parameter, so paymentUrl must already hold a query
        // string; a URL ending in id=7 becomes ...id=7&isGp=true.
        String finalUrl = paymentUrl + "&isGp=" + ((PaymentTransactionActivity) host).isGp();

        Log.d(TAG, "setUpWebView");

        WebSettings webSettings = webView.getSettings();
        // Blocks plain http resources from loading inside the https payment page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // With no network the page is never loaded, and the screen ends at once with code -1 and
        // the internet error text shown as a toast.
        if (!LogoutHelper.isNetworkAvailable((PaymentTransactionActivity) host)) {
            finishPayment(-1, getString(R.string.error_internet_connection), null, null);
            return;
        }

        // JavaScript and the custom client are set before loadUrl, so the client's callbacks see
        // the first navigation.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ConsultationWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setAllowContentAccess(true);
        webView.loadUrl(finalUrl);

        // these settings are for scaling the view
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearView();
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
        webView.setScrollbarFadingEnabled(false);
        // LOAD_NO_CACHE makes each load go to the network instead of using cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A scale of 1 percent, together with the wide viewport and overview mode, leaves the
        // WebView to fit the page to its width.
        webView.setInitialScale(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_payment_transcation_activity;
    }

    @Override
    protected void initViews() {
        webView = (WebView) findView(R.id.webView);
        bgView = findView(R.id.bgDoctor);
        progressBar = findView(R.id.progressBarLoading);
        // Stays empty for instant consultations, and also when the host reports appointment id -1;
        // the URL then gets an empty aptId.
        String aptId = "";

        String promoId = ((PaymentTransactionActivity) host).promoId;
        int feesAdjustId = ((PaymentTransactionActivity) host).feesAdjustmentId;

        if (!((PaymentTransactionActivity) host).isInstantConsultation() && ((PaymentTransactionActivity) host).getAppointmentId() != -1) {
            aptId = String.valueOf(((PaymentTransactionActivity) host).getAppointmentId());
        }

        // There are four cases. No promo with feesAdjustId above 0 uses the fee-adjustment
        // template, and no promo without it uses the plain template. A promo with an adjustment
        // uses the combined template, and a promo alone uses the inline template with promotionId.
        // Any feesAdjustId of 0 or less counts as no adjustment.
        if (promoId == null) {
            if (feesAdjustId > 0) {
                loadPaymentUrl(String.format(WebLinks.PAYMENT_WITH_FEES_ADJUSTMENT_URL,
                        aptId, AppConfig.getInstance().getAuthorization(),
                        ((PaymentTransactionActivity) host).getDoctorId(), feesAdjustId));

                // The token is masked in the log
                Log.d("--feesAdjustmentUrl", String.format(WebLinks.PAYMENT_WITH_FEES_ADJUSTMENT_URL,
                        aptId, "***",
                        ((PaymentTransactionActivity) host).getDoctorId(), feesAdjustId));

            } else {
                loadPaymentUrl(String.format(WebLinks.PAYMENT_URL, aptId, AppConfig.getInstance().getAuthorization()
                        , ((PaymentTransactionActivity) host).getDoctorId()));
            }
        } else {
            if (feesAdjustId > 0) {
                loadPaymentUrl(String.format(WebLinks.PAYMENT_WITH_ADJUSTMENT_URL, aptId,
                        AppConfig.getInstance().getAuthorization(),
                        ((PaymentTransactionActivity) host).getDoctorId(), feesAdjustId, promoId));

                // The token is masked in the log
                Log.d("--promoAndFees", "" + String.format(String.format(WebLinks.PAYMENT_WITH_ADJUSTMENT_URL,
                        aptId,
                        "***",
                        ((PaymentTransactionActivity) host).getDoctorId(), feesAdjustId, promoId)));
            } else {
                // The template passes through AppConfig.backendUrl before formatting, and its four
                // %s receive aptId, the token, the doctor id and promoId, in that order.
                loadPaymentUrl(String.format(AppConfig.backendUrl("https://live.healthapp.example/payment/init?aptId=%s&token=%s&id=%s&promotionId=%s"),
                        aptId, AppConfig.getInstance().getAuthorization(), ((PaymentTransactionActivity) host).getDoctorId(), promoId));
            }

        }
    }

    @Override
    protected void setupListeners() {

    }

    /**
     * An inner class, so it can reach progressBar and finishPayment of the enclosing view.
     */
    class ConsultationWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the spinner at every page start, including each redirect inside the payment
            // flow; onPageFinished hides it again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AppLogger.getInstance().logInfo(TAG, "SSL ERROR: " + error.getUrl());
            // Cancelling stops the load, and the payment then ends with code -1 and a null
            // message, so no toast appears.
            handler.cancel();
            progressBar.setVisibility(View.GONE);
            finishPayment(-1, null, null, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any exception in this block, such as getPath returning null or a non-numeric code,
            // is logged and the URL falls through to default handling.
            try {
                Uri uri = Uri.parse(url);
                AppLogger.getInstance().logInfo("web", "web url= " + url);
                // Any URL containing tel: opens the dialer through AppUtils with no number passed,
                // and the WebView stays on its current page.
                if (url.contains("tel:")) {
                    AppUtils.dialPhone(getActivity(), null);
                    return true;
                }
                // The path must match exactly, so a trailing slash does not count. For example, a
                // redirect to .../payment/result?code=1&msg=Done&aptId=42&tCode=9001 calls
                // finishPayment(1, "Done", "42", "9001").
                if (uri.getPath().equals("/payment/result")) {
                    finishPayment(Integer.parseInt(uri.getQueryParameter("code")),
                            uri.getQueryParameter("msg"), uri.getQueryParameter("aptId"),
                            uri.getQueryParameter("tCode"));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            } catch (Exception e) {
                AppLogger.getInstance().logInfo("payment view", e.getMessage());
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
