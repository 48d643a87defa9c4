/*
 * Shows the pharmacy order payment page in a WebView and returns its outcome to the host activity.
 * initViews builds one payment URL from the auth token and the host's amount and hands it to
 * loadPaymentUrl. That method checks the network, configures the WebView and loads the page.
 * PharmacyWebViewClient watches redirects: on a /payment/result path, its code, msg and tCode
 * values go to finishPayment. finishPayment destroys the WebView, fills a result intent, logs the
 * payment and finishes the host. A missing network or an SSL error also finishes with code -1.
 */
package com.tallevan.sehatkahani.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevan.sehatkahani.activities.EpharmacyPaymentTransactionActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.LogoutHelper;

import java.util.Locale;

public class PharmacyPaymentActivityView extends BaseScreenView {
   /**
    * Becomes null once finishPayment has destroyed it.
    */
   private WebView webView;
   private View bgView;
   private View progressBar;

   public PharmacyPaymentActivityView(ScreenHost host) {
      super(host);
   }

   /**
    * The host is finished with RESULT_OK from the finally block. The outcome travels in
    * transactionPaymentCode, along with the message and, when it parses, transactionId as a long.
    */
   private void finishPayment(int paymentCode, String paymentMessage, String transactionId) {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("transactionPaymentCode", paymentCode);
      resultIntent.putExtra("transactionPaymentMessage", paymentMessage);
      // A tCode such as "abc" makes Long.parseLong throw. The catch prints the error, and the
      // finally block still shows the toast and finishes the host, just without transactionId.
      try {
         bgView.setVisibility(View.VISIBLE);

         webView.setVisibility(View.GONE);
         webView.destroy();
         webView = null;

         if(!TextUtils.isEmpty(transactionId)) {
            resultIntent.putExtra("transactionId", Long.parseLong(transactionId));
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if(!TextUtils.isEmpty(paymentMessage)) {
            showShortToast(paymentMessage);
         }

         AnalyticsTracker.logPayment(AnalyticsTracker.PaymentType.EPHARMACY);

         ((EpharmacyPaymentTransactionActivity) host).finishWithResult(Activity.RESULT_OK, resultIntent);
      }
   }

   public void loadPaymentUrl(String paymentUrl) {
      WebSettings webSettings = webView.getSettings();
      // Keeps plain http content out of the https payment page.
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

      // Without a connection it finishes at once with code -1 and the internet error message,
      // before any client is attached or any page is loaded.
      if (!LogoutHelper.isNetworkAvailable((EpharmacyPaymentTransactionActivity)host)) {
         finishPayment(-1, getString(R.string.error_internet_connection), null);
         return;
      }

      webView.getSettings().setJavaScriptEnabled(true);
      // The client is installed before loadUrl, so the redirect to the result path is intercepted
      // rather than shown.
      webView.setWebViewClient(new PharmacyWebViewClient());
      webView.setWebChromeClient(new WebChromeClient());

      webView.getSettings().setAllowContentAccess(true);
      webView.loadUrl(paymentUrl);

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
      webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
      webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
      // Together with the wide viewport and overview mode, this 1 percent initial scale lets the
      // WebView fit the page to the screen width.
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
      //Load the paymentUrl in a webView
      loadPaymentUrl(String.format(Locale.US,
              AppConfig.backendUrl("https://live.healthapp.example/payment/init?token=%s&paymentType=posPharmacyOrder&amount=%.2f"),
              AppConfig.getInstance().getAuthorization(),
              ((EpharmacyPaymentTransactionActivity) host).getAmount()));
   }

   @Override
   protected void setupListeners() {

   }
   class PharmacyWebViewClient extends WebViewClient {

      @Override
      public void onPageFinished(WebView view, String url) {
         super.onPageFinished(view, url);
         // Hides the spinner that onPageStarted shows for each page and redirect.
         progressBar.setVisibility(View.GONE);
      }


      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
         super.onPageStarted(view, url, favicon);
         progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
         // Cancels the load, hides the spinner and ends with code -1; because the message is null,
         // no toast is shown.
         handler.cancel();
         progressBar.setVisibility(View.GONE);
         finishPayment(-1, null, null);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
         try {
            Uri uri = Uri.parse(url);
            // Checked before the path test, so any URL containing tel: opens the dialer with no
            // number and the navigation is consumed.
            if (url.contains("tel:")) {
               AppUtils.dialPhone(getActivity(), null);
               return true;
            }
            // For example, .../payment/result?code=1&msg=Paid&tCode=77 gives finishPayment(1,
            // "Paid", "77"). A missing code makes parseInt throw, and the URL then falls through
            // to the catch.
            if (uri.getPath().equals("/payment/result")) {
               finishPayment(Integer.parseInt(uri.getQueryParameter("code")),
                       uri.getQueryParameter("msg"),
                       uri.getQueryParameter("tCode"));
               return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
         } catch (Exception e) {
            // Exceptions fall back to default WebView handling without being logged.
            return super.shouldOverrideUrlLoading(view, url);
         }
      }
   }

}
