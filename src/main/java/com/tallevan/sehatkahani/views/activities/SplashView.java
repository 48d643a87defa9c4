/*
 * Shows the splash image for the host splash activity, either a bundled drawable or an image from
 * the URI string held in AppConfig. The host chooses by calling one of the two public methods. The
 * screen has no listeners or setup of its own, and its views come from the binding passed to the
 * constructor.
 */
package com.tallevan.sehatkahani.views.activities;

import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.SplashScreenActivity;
import com.tallevan.sehatkahani.config.AppConfig;
import com.tallevan.sehatkahani.databinding.SplashScreenBinding;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class SplashView extends BaseScreenView {
    private final SplashScreenActivity activity;
    private final SplashScreenBinding binding;

    public SplashView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        activity = (SplashScreenActivity) host;
        this.binding = (SplashScreenBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupListeners() {

    }

    public void showDefaultSplash() {
        binding.imgSplashScreen.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.zong_splash));
    }

    /**
     * Parses the configured path string as a URI and leaves the ImageView to load and decode the
     * image from it.
     */
    public void showCustomSplash() {
        String path = AppConfig.getInstance().getSplashImageUri();
        binding.imgSplashScreen.setImageURI(Uri.parse(path));
    }
}
