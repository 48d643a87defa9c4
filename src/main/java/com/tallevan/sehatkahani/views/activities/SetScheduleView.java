/*
 * Screen for setting a schedule: a ViewPager of schedule types linked to a TabLayout, whose tabs
 * come from the pager's adapter.
 */
package com.tallevan.sehatkahani.views.activities;

import androidx.viewpager.widget.ViewPager;

import com.tallevan.sehatkahani.activities.SetScheduleActivity;
import com.tallevan.sehatkahani.adapters.ScheduleTypesPagerAdapter;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class SetScheduleView extends BaseScreenView {

    private ViewPager scheduleTypesPager;
    private TabLayout tabLayout;

    public SetScheduleView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_schedule;
    }

    @Override
    protected void initViews() {
        bindViews();
        // The adapter is set only when the host is a SetScheduleActivity, since its fragment
        // manager is needed. Otherwise the tabs are linked to a pager with no adapter and no tabs
        // appear.
        if (getScheduleActivity() != null)
            scheduleTypesPager.setAdapter(new ScheduleTypesPagerAdapter(getActivity(), getScheduleActivity().getSupportFragmentManager()));
        tabLayout.setupWithViewPager(scheduleTypesPager);
    }

    @Override
    protected void setupListeners() {

    }

    private void bindViews(){
        scheduleTypesPager = (ViewPager) findView(R.id.vpScheduleTypes);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
    }

    private SetScheduleActivity getScheduleActivity(){
        // Returns null for any other host type, so callers must check for null.
        return (host instanceof SetScheduleActivity)? (SetScheduleActivity)host : null;
    }

}
