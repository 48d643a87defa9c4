/*
 * Shows the appointments screen as tabs. createView builds the tab view from an inflated binding
 * and keeps it in tabView. onCreateView then gives it a pager adapter and applies the arguments.
 * The arguments can set the action bar title, ask for the default tab after a quick order, and
 * select a tab by index.
 */
package com.tallevan.sehatkahani.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevan.sehatkahani.adapters.AppointmentPagerAdapter;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.databinding.MyConsultationsBinding;
import com.tallevan.sehatkahani.fragments.base.BaseFragment;
import com.tallevan.sehatkahani.views.fragments.AppointmentTabsFragment;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseView;

public class MyConsultationFragment extends BaseFragment {

    private AppointmentTabsFragment tabView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = super.onCreateView(inflater, container, savedInstanceState);

        // tabView is used right after super.onCreateView, so createView must already have set it
        // by this point.
        AppointmentPagerAdapter adapter = new AppointmentPagerAdapter(getChildFragmentManager(), getLifecycle());

        tabView.setPagerAdapter(adapter);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // When a title is present, the host activity is dereferenced without a null check.
            if (arguments.containsKey("title") && getHostActivity().getSupportActionBar() != null) {
                getHostActivity().getSupportActionBar().setTitle(arguments.getString("title"));
            }

            if (arguments.getBoolean("com.tallevan.sehatkahani.fragments.extra_from_quick_order", false)) {
                tabView.selectDefaultTab();
            }
            // The index defaults to 0. It is applied after selectDefaultTab, so the index
            // selection is the one that sticks.
            int tabIndex = arguments.getInt("com.sehatkahani.com.extra_tab_index", 0);
            tabView.selectTab(tabIndex);
        }

        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.logScreenView("My Consultation Screen", MyConsultationFragment.class);
    }

    @Override
    protected BaseView createView(ScreenHost host) {

        // The host must be a MyConsultationFragment, or this cast throws.
        AppointmentTabsFragment tabsFragment = new AppointmentTabsFragment((MyConsultationFragment)host, MyConsultationsBinding.inflate(getLayoutInflater()));

        return tabView = tabsFragment;
    }
}
