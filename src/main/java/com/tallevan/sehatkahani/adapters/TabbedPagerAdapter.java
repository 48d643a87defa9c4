/*
 * Adapts two caller-supplied lists, titles and fragments, to a FragmentPagerAdapter that returns
 * the caller's own fragment instance for each position. The fragment list fixes the page count, so
 * the title list needs at least as many entries, in the same order.
 */
package com.tallevan.sehatkahani.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabbedPagerAdapter extends FragmentPagerAdapter {
    private final List titles;
    private final List fragments;

    public TabbedPagerAdapter(FragmentManager fragmentManager, List titles, List fragments) {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }
}
