/*
 * Shows three tabs of LifestyleMedicationFragment (medication, physical activity and social
 * activity) in a ViewPager with a TabLayout bound to it. Each fragment gets a "title" argument
 * naming its section. The adapter pairs localized tab labels with those fragments by list
 * position, so the two lists must stay in the same order.
 */
package com.tallevan.sehatkahani.views.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tallevan.sehatkahani.activities.LifestyleMedicationActivity;
import com.tallevan.sehatkahani.adapters.TabFragmentAdapter;
import com.tallevan.sehatkahani.fragments.LifestyleMedicationFragment;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;

public class LifestyleMedicationView extends BaseScreenView {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public LifestyleMedicationView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_lifestyle_medication_activity;
    }

    @Override
    protected void initViews() {

        tabLayout = findView(R.id.tabs);
        viewPager = findView(R.id.viewpager);

        setupViewPager(viewPager);
        // The pager already has its adapter from the line above, so the tabs built here take their
        // labels from that adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setupListeners() {

    }

    /**
     * Builds one new fragment per section, each with its own Bundle. The "title" values are fixed
     * English strings passed as fragment arguments, separate from the localized tab labels.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment = new LifestyleMedicationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "Medication");
        fragment.setArguments(bundle);
        fragments.add(fragment);
        fragment = new LifestyleMedicationFragment();
        bundle = new Bundle();
        bundle.putString("title", "Physical Activity");
        fragment.setArguments(bundle);
        fragments.add(fragment);
        fragment = new LifestyleMedicationFragment();
        bundle = new Bundle();
        bundle.putString("title", "Social Activity");
        fragment.setArguments(bundle);
        fragments.add(fragment);

        return fragments;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The double-brace initializer makes an anonymous ArrayList subclass holding the three
        // localized labels. Its order (medication, physical, social) must match createFragments so
        // each tab shows the right fragment.
        TabFragmentAdapter adapter = new TabFragmentAdapter(((LifestyleMedicationActivity) host).getSupportFragmentManager(),
                new ArrayList<String>() {{
                    add(getString(R.string.tab_medication));
                    add(getString(R.string.tab_physical_activity));
                    add(getString(R.string.tab_social_activity));
                }}
                , createFragments());
        viewPager.setAdapter(adapter);
    }

}
