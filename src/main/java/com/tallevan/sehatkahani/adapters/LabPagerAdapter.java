/*
 * Supplies the two pages of a laboratory pager: a laboratory search page titled Book Lab and a
 * BookLaboratoryFragment page titled My Labs, with Urdu titles when the app language is Urdu. Both
 * lists are filled once in the constructor and indexed by page position.
 */
package com.tallevan.sehatkahani.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallevan.sehatkahani.fragments.BookLaboratoryFragment;
import com.tallevan.sehatkahani.fragments.LaboratorySearchFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;

import java.util.ArrayList;

public class LabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public LabPagerAdapter(FragmentManager fm) {
        super(fm);
        createFragments();
        createTitles();
    }

    private void createFragments() {
        this.fragments = new ArrayList();
        // The fragments are created once here, and getItem returns these same instances, so both
        // live as long as the adapter.
        this.fragments.add(new LaboratorySearchFragment().getInstance());
        this.fragments.add(new BookLaboratoryFragment());
    }

    private void createTitles() {
        this.titles = new ArrayList();
        // The titles follow fragment order. getCount uses the fragment list, so both lists must
        // stay the same length for getPageTitle to work.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            this.titles.add("بک لیب");
            this.titles.add("میری لیبز");
            return;
        }
        this.titles.add("Book Lab");
        this.titles.add("My Labs");
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
