/*
 * Base activity that wires a screen's service and view together: onCreate locks portrait, builds
 * the service via createService, then builds the view from createView, sets it as content and
 * initializes it. Lifecycle callbacks forward resume to the view and dismiss, on pause, the last
 * snackbar recorded by showSnackbar.
 */
package com.talleno.android.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.BaseService;
import com.talleno.android.views.BaseView;

public abstract class BaseActivity extends AppCompatActivity implements ScreenHost {
    protected BaseService service;

    public BaseView view;

    private Snackbar snackbar;

    @Override
    public String getScreenTitle() {
        return "";
    }

    @Override
    public final BaseActivity getActivity() {
        return this;
    }

    @Override
    public final View getRootView() {
        // Calls inflateRootView again rather than returning a stored view, so the result depends
        // on how BaseView implements it.
        return view.inflateRootView();
    }

    @Override
    public void showSnackbar(Snackbar snackbar) {
        // Only records the snackbar so onPause can dismiss it; a later call replaces the earlier
        // reference.
        this.snackbar = snackbar;
    }

    protected void startView() {
        view.hideContent();
    }

    protected abstract BaseService createService();

    protected abstract BaseView createView(ScreenHost activity);

    public void initService() {
        try {
            service = createService();
            // Failures in creation or in initialize are printed and swallowed, so onCreate goes on
            // even if service is left null.
            service.initialize(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopView() {
        view.showContent();
    }

    private void setUpView() {
        view = createView(this);
        View layoutView = view.inflateRootView();
        setContentView(layoutView);
        view.initialize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        initService();
        setUpView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (snackbar == null) {
            return;
        }
        snackbar.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }

    public final void showMessage(CharSequence message) {
        view.showShortToast(message);
    }
}
