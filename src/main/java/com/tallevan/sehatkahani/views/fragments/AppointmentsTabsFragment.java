/*
 * Puts the appointment pages and their tab strip into the dashboard binding. The constructor takes
 * the host and the view binding and casts them to their concrete types. setupPager then gives an
 * adapter to the pager and links the tabs to it. The first tab is labelled upcoming and every
 * later tab past.
 */
package com.tallevan.sehatkahani.views.fragments;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.AppointmentsPagerAdapter;
import com.tallevan.sehatkahani.databinding.ViewDashboardFragmentBinding;
import com.tallevan.sehatkahani.fragments.NotificationsFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class AppointmentsTabsFragment extends BaseFragment {
    private final NotificationsFragment parentFragment;
    private final ViewDashboardFragmentBinding binding;

    public AppointmentsTabsFragment(ScreenHost screenHost, ViewBinding binding) {
        super(screenHost, binding);
        // These casts throw ClassCastException if given another host or binding type.
        // parentFragment is used only to resolve tab title strings.
        this.parentFragment = (NotificationsFragment) screenHost;
        this.binding = (ViewDashboardFragmentBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void setupListeners() {
    }

    public void setupPager(AppointmentsPagerAdapter appointmentsPagerAdapter) {
        binding.viewPager2.setAdapter(appointmentsPagerAdapter);
        // attach() requires the adapter set on the line above, because the mediator builds one tab
        // per adapter item when it attaches. The two true flags turn on auto-refresh of tabs when
        // the adapter's data changes, and smooth scrolling when a tab is clicked.
        new TabLayoutMediator(binding.tabs, binding.viewPager2,
                true,
                true,
                (tab, position) -> configureTab(tab, position)
        ).attach();
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // Position 0 gets the upcoming label, and any other position, such as 1 or 2, gets the
        // past label.
        tab.setText(parentFragment.getString((position == 0) ? R.string.dashboardupcoming : R.string.dashboardpast));
    }
}
