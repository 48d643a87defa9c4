/*
 * Screen that takes its title from the terms_and_conditions string and fills its content with a
 * TermsAndConditionsView built on the host that the base class passes in.
 */
package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.views.activities.TermsAndConditionsView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

/**
 * Shows the terms page from the drawer's help item.
 */
public class TermAndConditionActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.terms_and_conditions);
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        // A new view is built for each host passed in.
        return new TermsAndConditionsView(host);
    }
}
