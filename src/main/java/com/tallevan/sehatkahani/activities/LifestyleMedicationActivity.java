/*
 * Hosts the lifestyle medication screen: createView supplies a LifestyleMedicationView, the title
 * comes from a string resource, and isActive always reports true. A back press only runs the base
 * class behavior.
 */
package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.views.activities.LifestyleMedicationView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class LifestyleMedicationActivity extends BaseActivity {
    @Override
    public String getScreenTitle() {
        return getString(R.string.lifestyle_Medication);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new LifestyleMedicationView(host);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
