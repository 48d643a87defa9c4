/*
 * Drives the consultations screen's pager and tab strip through the binding and host fragment
 * passed to the constructor, and adds no layout or listeners of its own. The host calls
 * setPagerAdapter, which installs the adapter and attaches a TabLayoutMediator that names each tab
 * through configureTab and getTabTitle. selectDefaultTab and selectTab then move the pager, and
 * the mediator keeps the selected tab in step.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.content.Context;

import com.tallevan.sehatkahani.adapters.AppointmentPagerAdapter;
import com.tallevan.sehatkahani.databinding.MyConsultationsBinding;
import com.tallevan.sehatkahani.fragments.MyConsultationFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sehatkahani.app.R;
import com.talleno.android.views.BaseFragment;

public class AppointmentTabsFragment extends BaseFragment {


    private final MyConsultationsBinding consultationsBinding;
    private final MyConsultationFragment fragment;

    public AppointmentTabsFragment(MyConsultationFragment host, MyConsultationsBinding binding) {
        super(host, binding);
        this.consultationsBinding = binding;
        this.fragment = host;
    }

    @Override
    protected int getLayoutId() {
        // Returns -1 instead of a layout resource id; every view used here is reached through the
        // binding handed to the constructor.
        return -1;
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    public void initViews() {

    }

    public void setPagerAdapter(AppointmentPagerAdapter adapter) {
        // The adapter must be set first, because attach() reads the pager's adapter to build one
        // tab per page and throws if there is none.
        consultationsBinding.viewPager.setAdapter(adapter);

        // Mediate and sync changes (via viewpager) to TabLayout.
        new TabLayoutMediator(consultationsBinding.tabs, consultationsBinding.viewPager, true, true, this::configureTab).attach();
    }

    public void selectDefaultTab() {
        // Position 2 is the consulted tab in getTabTitle's order, so the screen opens on consulted
        // appointments with a smooth scroll.
        consultationsBinding.viewPager.setCurrentItem(2, true);
    }

    public void selectTab(int index) {
        // Indexes follow getTabTitle's order: 0 is all, 1 upcoming, and so on up to 7 for
        // rejected.
        consultationsBinding.viewPager.setCurrentItem(index);
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(getTabTitle(position));
    }

    /**
     * requireContext throws if the host fragment is not attached, so titles can only be built
     * while it is attached. Any position outside 0 to 7 gets the literal N/A title.
     */
    private CharSequence getTabTitle(int position) {
       Context context = fragment.requireContext();
        switch (position) {
            case 0:
                return context.getString(R.string.appointment_all);
            case 1:
                return context.getString(R.string.appointment_upcoming);
            case 2:
                return context.getString(R.string.appointment_consulted);
            case 3:
                return context.getString(R.string.appointment_missed);
            case 4:
                return context.getString(R.string.appointment_noshow);
            case 5:
                return context.getString(R.string.appointment_dropped);
            case 6:
                return context.getString(R.string.appointment_canceled);
            case 7:
                return context.getString(R.string.appointment_rejected);
            default:
                return "N/A";
        }
    }
}
