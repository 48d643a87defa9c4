/*
 * Supplies a two-page schedule pager by position. Position 0 builds a new RosterFragment and any
 * other position builds an EditScheduleFragment, and the titles follow the same test. Because
 * getCount is 2, only positions 0 and 1 occur.
 */
package com.tallevan.sehatkahani.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallevan.sehatkahani.fragments.EditScheduleFragment;
import com.tallevan.sehatkahani.fragments.RosterFragment;
import com.sehatkahani.app.R;

/**
 * The doctor's two schedule types: the weekly roster, then the date-specific (special) entries.
 */
public class ScheduleTypesPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only to resolve the page title strings.
     */
    private final Context context;

    public ScheduleTypesPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new RosterFragment() : new EditScheduleFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.weekly_schedule : R.string.special_schedule);
    }
}
