/*
 * Shows the schedule-setting screen built by SetScheduleView under the set_schedule title and logs
 * a screen view on each resume.
 */
package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.views.activities.SetScheduleView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class SetScheduleActivity
        extends BaseActivity {

    @Override
    public String getScreenTitle()
    {
        return getString(R.string.set_schedule);
    }

    @Override
    protected BaseFragment createView(ScreenHost screenHost)
    {
        return new SetScheduleView(screenHost);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning from another screen counts again.
        AnalyticsTracker.logScreenView("Set Schedule Screen", SetScheduleActivity.class);
    }
}
