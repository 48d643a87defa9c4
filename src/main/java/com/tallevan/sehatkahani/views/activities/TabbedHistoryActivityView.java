/*
 * Builds an eight-tab pager of medical history screens for the host activity. initViews finds the
 * tab layout and the view pager, gives the pager a TabbedPagerAdapter made from two lists, titles
 * and fragments, and links the tabs to the pager. Titles come from inline escaped strings when the
 * saved language equals "Urdu", and from string resources otherwise. The fragments are five
 * PastHistoryFragment and three LifestyleMedicationFragment instances, each given an English title
 * argument. The two lists pair by index, so their order and length must match.
 */
package com.tallevan.sehatkahani.views.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tallevan.sehatkahani.activities.PastFamilyHistoryActivity;
import com.tallevan.sehatkahani.adapters.TabbedPagerAdapter;
import com.tallevan.sehatkahani.fragments.LifestyleMedicationFragment;
import com.tallevan.sehatkahani.fragments.PastHistoryFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;

public class TabbedHistoryActivityView extends BaseScreenView {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    public TabbedHistoryActivityView(ScreenHost host) {
        super(host);
    }

    /**
     * Returns a raw List built as an anonymous ArrayList subclass. Its order must match
     * buildFragments entry for entry; for instance, index 5 pairs tab_medication with the
     * Medication fragment.
     */
    private List buildTabTitles() {
        // An exact, case-sensitive match, so any other stored value, such as "urdu", takes the
        // resource branch.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            // These titles bypass resources, so they do not change with whatever locale the
            // resources resolve to.
            return new ArrayList() {{
                add("\u0627\u0644\u0631\u062c\u06cc");
                add("\u062c\u0631\u0627\u062d\u06cc \u0639\u0644\u0627\u062c");
                add("\u062d\u0641\u0627\u0638\u062a\u06cc \u0679\u06cc\u06a9\u06c1");
                add("\u0645\u0627\u0636\u06cc \u06a9\u06cc \u0628\u06cc\u0645\u0627\u0631\u06cc");
                add("\u062e\u0627\u0646\u062f\u0627\u0646\u06cc \u062a\u0627\u0631\u06cc\u062e");
                add("\u0639\u0644\u0627\u062c");
                add("\u0641\u0632\u06cc\u06a9\u0644 \u0627\u06cc\u06a9\u0679\u06cc\u0648\u06cc\u0679\u06cc");
                add("\u0633\u0648\u0634\u0644 \u0627\u06cc\u06a9\u0679\u06cc\u0648\u06cc\u0679\u06cc");
            }};
        } else {
            return new ArrayList() {{
                add(getString(R.string.tab_allergy));
                add(getString(R.string.tab_surgical_treatment));
                add(getString(R.string.tab_immunization));
                add(getString(R.string.tab_past_disease));
                add(getString(R.string.tab_family_History));
                add(getString(R.string.tab_medication));
                add(getString(R.string.tab_physical_activity));
                add(getString(R.string.tab_social_activity));
            }};
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_past_family_history_activity;
    }

    @Override
    protected void initViews() {
        // findViews must run first, because setupViewPager and setupWithViewPager both use the
        // fields it fills.
        findViews();
        setupViewPager(viewPager);
        // Links the tabs to the pager and its adapter, so the adapter has to be set before this
        // call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setupListeners() {
    }

    private void findViews() {
        // rootView comes from the base class; both ids must exist in the layout from getLayoutId,
        // or these fields stay null and initViews throws.
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
    }

    /**
     * Each fragment gets its own Bundle with an English title under the key "title", whatever the
     * display language. The first five are PastHistoryFragment and the last three are
     * LifestyleMedicationFragment.
     */
    private List buildFragments() {
        List fragments = new ArrayList();
        Fragment fragment = new PastHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Allergy");
        fragment.setArguments(bundle);
        fragments.add(fragment);
        Fragment fragment1 = new PastHistoryFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", "Surgical Treatment");
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);
        Fragment fragment2 = new PastHistoryFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("title", "Immunization");
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);
        Fragment fragment3 = new PastHistoryFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("title", "Past Disease");
        fragment3.setArguments(bundle3);
        fragments.add(fragment3);
        Fragment fragment4 = new PastHistoryFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("title", "Family History");
        fragment4.setArguments(bundle4);
        fragments.add(fragment4);
        // From this index onward, the lifestyle fragment type fills the remaining three tabs.
        Fragment fragment5 = new LifestyleMedicationFragment();
        Bundle bundle5 = new Bundle();
        bundle5.putString("title", "Medication");
        fragment5.setArguments(bundle5);
        fragments.add(fragment5);
        Fragment fragment6 = new LifestyleMedicationFragment();
        Bundle bundle6 = new Bundle();
        bundle6.putString("title", "Physical Activity");
        fragment6.setArguments(bundle6);
        fragments.add(fragment6);
        Fragment fragment7 = new LifestyleMedicationFragment();
        Bundle bundle7 = new Bundle();
        bundle7.putString("title", "Social Activity");
        fragment7.setArguments(bundle7);
        fragments.add(fragment7);

        return fragments;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Casts host to PastFamilyHistoryActivity to reach its support fragment manager; any other
        // host type throws ClassCastException.
        viewPager.setAdapter(new TabbedPagerAdapter(((PastFamilyHistoryActivity) host).getSupportFragmentManager(),
                buildTabTitles(), buildFragments()));
    }
}
