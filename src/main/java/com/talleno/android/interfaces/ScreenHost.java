package com.talleno.android.interfaces;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.talleno.android.activities.BaseActivity;

/**
 * Represents a UI screen-like host that can expose an activity, a root view,
 * a title, and snackbar presentation behavior.
 */
public interface ScreenHost {
    /**
     * Root view used for snackbars. ServiceProtocol shows nothing when this returns null.
     */
    View getView2();

    BaseActivity getActivity();

    void showSnackbar(Snackbar snackbar);

    String getTitle();

    boolean isActive();
}
