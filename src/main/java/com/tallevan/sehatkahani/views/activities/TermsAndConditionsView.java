/*
 * Loads the terms and conditions page from WebLinks into a WebView with JavaScript enabled, and
 * shows a progress bar while a page is loading. The nested client shows the bar when a page starts
 * and hides it when the page finishes.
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

public class TermsAndConditionsView extends BaseScreenView {
    //region Private Fields
    private WebView webView;
    private ProgressBar progressBar;
    //endregion

    //region Constructor
    public TermsAndConditionsView(ScreenHost host) {
        super(host);
    }
    //endregion

    //region Private Methods
    private void bindViews() {
        this.webView = findView(R.id.termAndCondition);
        this.progressBar = findView(R.id.progressBarLoading);
    }
    //endregion

    //region Protected Methods
    @Override
    protected int getLayoutId() {
        return R.layout.view_term_and_condition;
    }

    @Override
    protected void initViews() {
        bindViews();
        // JavaScript is switched on before loadUrl so the page's scripts can run on the first
        // load.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(WebLinks.TERMS_AND_CONDITIONS_URL);
        // The client is attached right after loadUrl starts the load, and from then on its
        // callbacks control the progress bar.
        this.webView.setWebViewClient(new TermsWebViewClient());
    }

    @Override
    protected void setupListeners() {

    }
    //endregion

    //region Nested Classes
    class TermsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar on every finished page, including pages reached by links inside the
            // terms page.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    //endregion
}
