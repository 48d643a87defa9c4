/*
 * Supplies only the layout for a fragment-container screen; it binds no views and registers no
 * listeners, so both lifecycle hooks are empty.
 */
package com.tallevan.sehatkahani.views.activities;

import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class FragmentContainerView extends BaseFragment {

    public FragmentContainerView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_fragment_container_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupListeners() {
    }
}
