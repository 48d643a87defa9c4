/*
 * Supplies two tabs for a subscription screen through FragmentStatePagerAdapter: a plan list at
 * position 0 and the active plans at every other position. Titles are fixed in Urdu or English
 * when the adapter is built, according to the stored language. getItem creates a new fragment on
 * each call and passes the optional filter string to the plan list.
 */
package com.tallevan.sehatkahani.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallevan.sehatkahani.fragments.ActivePlansFragment;
import com.tallevan.sehatkahani.fragments.SubscriptionFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;

import java.util.ArrayList;

public class SubscriptionPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * May be null, in which case getItem adds no "filter" argument. Changing it later affects only
     * fragments created after the change.
     */
    public String filter;
    /**
     * Its two entries set the page count. getItem builds its own fragments instead of returning
     * these.
     */
    private ArrayList fragments;
    private Fragment currentFragment;
    private ArrayList titles;

    public SubscriptionPagerAdapter(FragmentManager fragmentManager, String filter) {
        super(fragmentManager);
        initFragments();
        initTitles();
        this.filter = filter;
    }

    public SubscriptionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        initFragments();
        initTitles();
    }

    private void setCurrentFragment(Fragment fragment) {
        // this method will receive the current fragment
        this.currentFragment = fragment;
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new SubscriptionFragment());
        fragments.add(new ActivePlansFragment());
    }

    private void initTitles() {

        // Titles follow the page order, so position 0 gets the plans title and 1 the active-plans
        // title.
        titles = new ArrayList<>();

        String subscriptionPlanStr;
        String myActivePlansStr;

        // The comparison is case-sensitive against "Urdu", and any other value yields English
        // titles.
        if (AppPreferences.getLanguage().equals("Urdu")) {

            subscriptionPlanStr = "سبسکرپشن پلانز";
            myActivePlansStr = "میری سبسکرپشن";

        } else {

            subscriptionPlanStr = "Subscription Plans";
            myActivePlansStr = "My Subscription";
        }

        titles.add(subscriptionPlanStr);
        titles.add(myActivePlansStr);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle;

        switch (position) {

            case 0: {
                bundle = new Bundle();
                SubscriptionFragment fragment = new SubscriptionFragment();
                String data = this.filter;
                if (data != null) {
                    // Without a filter, the fragment still gets an empty Bundle as its arguments.
                    bundle.putString("filter", data);
                }
                fragment.setArguments(bundle);
                setCurrentFragment(fragment);
                return fragment;
            }

            // Any position other than 0 maps here; with a count of two, only position 1 does.
            default: {
                ActivePlansFragment activePlansFragment = new ActivePlansFragment();
                setCurrentFragment(activePlansFragment);
                return activePlansFragment;
            }

        }
    }
}
