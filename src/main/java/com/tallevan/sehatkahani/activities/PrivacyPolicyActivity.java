/*
 * Screen that takes its title from the privacy_policy string and fills its content with a
 * PrivacyPolicyView built on the host that the base class passes in.
 */
package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.views.activities.PrivacyPolicyView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

/**
 * Shows the privacy policy page from the drawer's privacy item.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.privacy_policy);
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        // A new view is built for each host passed in.
        return new PrivacyPolicyView(host);
    }
}
