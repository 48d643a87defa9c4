/*
 * Pager adapter over two parallel raw lists. The page count comes from fragments; page i shows
 * fragments[i], cast to Fragment, under titles[i], cast to CharSequence. titles must be at least
 * as long as fragments, and elements of the wrong type throw ClassCastException.
 */
package com.tallevan.sehatkahani.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List fragments;
    private List titles;

    public TabFragmentAdapter(FragmentManager fm, List titles, List fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }
}
