/*
 * Gives the app's fragments shared behaviour on top of the library base fragment. Menu creation,
 * item selection, activity results and loading state are forwarded to the view when it is a
 * BaseScreenView and otherwise skipped. createService builds a ServiceFactory and keeps it in
 * serviceFactory. Helpers start activities with or without a cleared task, and showError maps
 * status -1 to the internet error text.
 */
package com.tallevan.sehatkahani.fragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tallevan.sehatkahani.service.ServiceFactory;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.LoadingHost;

public abstract class BaseFragment extends com.talleno.android.fragments.BaseFragment implements LoadingHost {

    /**
     * The service created for this fragment, typed as the app's ServiceFactory.
     */
    protected ServiceFactory serviceFactory;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (view instanceof BaseScreenView) {
            ((BaseScreenView) view).inflateMenu(menu, inflater);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view's onPreLoad runs after the superclass onDestroy.
        if (view != null && view instanceof BaseScreenView) {
            ((BaseScreenView) view).onPreLoad();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The view gets the first chance; the superclass handler runs only when the view is not a
        // BaseScreenView or its onMenuItemSelected returns false.
        return view instanceof BaseScreenView
                && ((BaseScreenView) view).onMenuItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    public void hideLoading() {
        if (view != null && view instanceof BaseScreenView) {
            ((BaseScreenView) view).hideLoading();
        }
    }

    @Override
    public void setLoading(boolean val) {
        if (view != null && view instanceof BaseScreenView) {
            ((BaseScreenView) view).setLoading(val);
        }
    }

    /**
     * No-op hook that subclasses may override; onPostLoad below is the same.
     */
    public void onPreLoad() {
    }

    @Override
    protected ServiceFactory createService() {
        // Each call creates a new factory, overwrites serviceFactory with it and returns it, so
        // repeated calls replace the earlier instance.
        return serviceFactory = new ServiceFactory();
    }

    public void showError(String message, int status) {
        // Status -1 is treated as a connectivity failure: the given message is dropped and the
        // internet_error string is shown instead.
        if (status == -1) {
            showMessage(getContext().getResources().getString(R.string.internet_error));
        } else {
            showMessage(message);
        }
    }

    public void onPostLoad() {
    }

    public void openActivity(Class activityClass) {
        openActivityWithFlags(activityClass, false);
    }

    public void openActivityWithFlags(Class activityClass, boolean clearTask) {
        Intent intent = new Intent(getContext(), activityClass);

        // With clearTask true, NEW_TASK together with CLEAR_TASK makes the started activity the
        // only one in a fresh task; false starts it on top of the current one.
        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(intent);
    }

    public void openActivityForResult(Class activityClass, int intentCode) {
        openActivityForResultWithFlags(activityClass, intentCode, false);
    }

    public void openActivityForResultWithFlags(Class activityClass, int intentCode, boolean clearTask) {
        Intent intent = new Intent(getContext(), activityClass);

        if (clearTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // The result comes back through onActivityResult with intentCode as its request code,
        // where it is passed on to a BaseScreenView view.
        startActivityForResult(intent, intentCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (view != null && view instanceof BaseScreenView) {
            ((BaseScreenView) view).handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
