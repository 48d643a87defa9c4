/*
 * Shows a FragmentContainerView inside the session-aware base activity, with no state or logic of
 * its own.
 */
package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.views.activities.FragmentContainerView;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class FragmentContainerActivity extends SessionBaseActivity {

    @Override
    protected BaseFragment createView(ScreenHost screenHost) {
        return new FragmentContainerView(screenHost);
    }
}
