/*
 * Supplies the profile tab pages to a ViewPager. With compactTabs set, the pager shows two pages,
 * basic profile and contact information; otherwise it also shows the expertise filter. getItem
 * makes a new fragment on each call, and the state adapter keeps page state across them.
 */
package com.tallevan.sehatkahani.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallevan.sehatkahani.fragments.BasicProfileFragment;
import com.tallevan.sehatkahani.fragments.ContactInformationFragment;
import com.tallevan.sehatkahani.fragments.ExpertiseFilterFragment;
import com.tallevan.sehatkahani.views.fragments.EmptyFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    private final boolean compactTabs;

    public TabsPagerAdapter(@NonNull FragmentManager fm, boolean compactTabs) {
        super(fm);
        this.compactTabs = compactTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Positions past 2 are never requested when getCount is 3 or less, but they would get an
        // EmptyFragment.
        switch (position) {
            case 0:
                return new BasicProfileFragment();
            case 1:
                return new ContactInformationFragment();
            case 2:
                return new ExpertiseFilterFragment();
            default:
                return new EmptyFragment();
        }
    }

    @Override
    public int getCount() {
        // Example: with compactTabs true, positions 0 and 1 are shown and position 2
        // (ExpertiseFilterFragment) is never requested.
        return compactTabs ? 2 : 3;
    }
}
