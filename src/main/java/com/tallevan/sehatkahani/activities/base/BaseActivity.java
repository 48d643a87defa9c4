package com.tallevan.sehatkahani.activities.base;

import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.LoadingHost;
import com.talleno.android.service.BaseService;
import com.talleno.android.utilities.NetworkUtils;

/**
 * Base of the app's screens: supplies the ServiceFactory, error and no-network messages, and
 * activity navigation. Loading state is forwarded to the view when it is a BaseScreenView.
 */
public abstract class BaseActivity extends com.talleno.android.activities.BaseActivity implements LoadingHost {

    /**
     * The same factory as service, set once the service is created.
     */
    protected BaseService serviceFactory;

    @Override
    protected ServiceFactory createService() {
        return new ServiceFactory();
    }

    @Override
    public void initService() {
        super.initService();
        serviceFactory = service;
    }

    public ServiceFactory getServiceFactory() {
        return (ServiceFactory) service;
    }

    @Override
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view's onPreLoad runs after the superclass onDestroy, as in fragments.
        if (view instanceof BaseScreenView) {
            ((BaseScreenView) view).onPreLoad();
        }
    }

    public boolean isHomeScreen() {
        return false;
    }

    public boolean showBackButton() {
        return false;
    }

    @Override
    public void setLoading(boolean show) {
        if (view instanceof BaseScreenView) {
            ((BaseScreenView) view).setLoading(show);
        }
    }

    @Override
    public void hideLoading() {
        if (view instanceof BaseScreenView) {
            ((BaseScreenView) view).hideLoading();
        }
    }

    public void onRequestStart() {
    }

    public void showErrorMessage(String message, int status) {
        // Status -1 shows the internet error string in place of the server message.
        if (status == -1) {
            showMessage(getString(R.string.internet_error));
        } else {
            showMessage(message);
        }
    }

    public void showNoNetworkSnackbar(View.OnClickListener retryListener) {
        Snackbar.make(getRootView(), getString(R.string.no_network_available), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry), retryListener)
                .show();
    }

    /**
     * Runs the action at once when the network is available; otherwise shows the no-network
     * snackbar, whose retry checks again.
     */
    public void checkNetworkThen(Runnable action) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            action.run();
        } else {
            showNoNetworkSnackbar(v -> checkNetworkThen(action));
        }
    }

    /**
     * Called by ServiceProtocol when a retry finds the network back: the data is refreshed, then
     * onNetworkRestored follows.
     */
    public void onNetworkAvailable() {
        onDataRefresh();
        onNetworkRestored();
    }

    /**
     * Called by ServiceProtocol when a retry finds the network still down.
     */
    public void onNetworkUnavailable() {
    }

    public void onDataRefresh() {
    }

    public void onNetworkRestored() {
    }

    public void openActivity(Class activityClass) {
        openActivityWithFlags(activityClass, false);
    }

    public void openActivityWithFlags(Class activityClass, boolean clearTask) {
        Intent intent = new Intent(this, activityClass);

        if (clearTask) {
            // Clearing starts the activity in a fresh task with the existing activities removed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(intent);
    }
}
