package com.tallevan.sehatkahani.activities;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.views.fragments.UserOnBoardingFragment;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

/**
 * Hosts UserOnBoardingFragment; the on-boarding behaviour lives in that fragment, and this
 * activity only creates it.
 */
public class UserOnBoardingActivity extends BaseActivity {
    /**
     * Creates the user on-boarding fragment view.
     *
     * Attaches the host screen and returns the on-boarding fragment.
     *
     * @param host screen host for the on-boarding flow
     * @return the user on-boarding fragment
     */
    @Override
    protected BaseFragment createView(ScreenHost host) {
        return new UserOnBoardingFragment(host);
    }
}
