/*
 * Loads the privacy policy page from WebLinks.PRIVACY_POLICY_URL into a WebView with JavaScript
 * enabled. A progress bar is shown from each page start until that page finishes loading. The
 * inner client class links the WebView's loading callbacks to the bar.
 */
package com.tallevan.sehatkahani.views.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tallevan.sehatkahani.constants.WebLinks;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class PrivacyPolicyView extends BaseScreenView {

    private WebView webView;
    private ProgressBar progressBar;

    public PrivacyPolicyView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_privacy_policy;
    }

    @Override
    protected void initViews() {
        webView = findView(R.id.termAndCondition);
        progressBar = findView(R.id.progressBarLoading);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(WebLinks.PRIVACY_POLICY_URL);
        webView.setWebViewClient(new ProgressWebViewClient());
    }

    @Override
    protected void setupListeners() {

    }

    /**
     * Inner (non-static) class so it can reach this view's progressBar. It shows the bar on every
     * page start and removes it from layout with GONE on finish.
     */
    class ProgressWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
