package com.talleno.android.interfaces;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

/**
 * Represents a UI screen-like host that can expose an activity, a root view,
 * a title, and snackbar presentation behavior.
 */
public interface ScreenHost {
    /**
     * Root view used for snackbars. ServiceProtocol shows nothing when this returns null.
     */
    View getRootView();

    FragmentActivity getActivity();

    void showSnackbar(Snackbar snackbar);

    String getScreenTitle();

    boolean isActive();
}
