/*
 * Base fragment mirroring the activity base: onCreateView creates the view, inflates its root,
 * creates the service and then initializes the view before returning the root. Resume is forwarded
 * to the view, and the last snackbar passed to showSnackbar is dismissed on pause. showMessage,
 * startView and stopView all act through the view.
 */
package com.talleno.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.talleno.android.activities.BaseActivity;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.BaseService;
import com.talleno.android.views.BaseView;

public abstract class BaseFragment extends Fragment implements ScreenHost {
    public BaseView view;
    protected BaseService service;

    private Snackbar snackbar;

    protected abstract BaseService createService();

    protected abstract BaseView createView(ScreenHost activity);

    private void initService() {
        service = createService();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        view = createView(this);
        View layoutView = view.inflateRootView();
        // The service is only created here; unlike the activity base, initialize is not called on
        // it.
        initService();
        view.initialize();

        return layoutView;
    }

    @Override
    public String getScreenTitle() {
        return "";
    }

    @Override
    public boolean isActive() {
        // Default that reports the fragment as not active; subclasses may override it.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (snackbar == null) {
            return;
        }
        snackbar.dismiss();
    }

    public final  BaseActivity getHostActivity() {
        // If the result of getActivity() is not a BaseActivity, this throws ClassCastException.
        return (BaseActivity) getActivity();
    }

    @Override
    public final View getRootView() {
        // Calls inflateRootView again rather than returning the view built in onCreateView.
        return view.inflateRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        view.onResume();
    }


    /**
     * startView hides the view's content and stopView shows it; both need onCreateView to have
     * run.
     */
    protected void startView() {view.hideContent();}

    protected void stopView() {view.showContent();}

    protected final void showMessage(CharSequence message) {
        // Guarded because view is only set once onCreateView has run.
        if(view != null)
            view.showShortToast(message);
    }

    @Override
    public void showSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
