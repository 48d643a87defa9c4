/*
 * Shows a tabbed history screen titled with the past family history string and logs a screen view
 * each time it resumes.
 */
package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.views.activities.TabbedHistoryActivityView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class PastFamilyHistoryActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.past_family_history);
    }

    /**
     * Always reports the activity as active.
     */
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new TabbedHistoryActivityView(host);
    }

    /**
     * Only calls the superclass, so back behaves as in BaseActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Past Family Screen", PastFamilyHistoryActivity.class);
    }
}
