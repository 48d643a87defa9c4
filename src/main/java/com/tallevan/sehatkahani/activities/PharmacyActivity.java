/*
 * Hosts the pharmacy view in a session-based activity. It slides the screen in from the right when
 * created and logs a pharmacy screen view each time it resumes.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.SessionBaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.views.activities.PharmacyView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class PharmacyActivity extends SessionBaseActivity {

    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new PharmacyView(host);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so this slide pair replaces the default entry
        // transition for this launch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreenView("Pharmacy Screen", PharmacyActivity.class);
    }
}
