/*
 * Screen that shows the career details title and hosts a CareerInformationView as its content.
 */
package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.views.activities.CareerInformationView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class CareerInformationActivity extends BaseActivity {
    @Override
    public String getScreenTitle() {
        return getString(R.string.career_details);
    }

    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new CareerInformationView(host);
    }

}
