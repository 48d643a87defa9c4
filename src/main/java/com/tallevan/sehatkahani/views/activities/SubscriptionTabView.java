/*
 * Shows subscription pages in a ViewPager with linked tabs and a back button. initViews binds the
 * views and mirrors the back arrow for Urdu. The activity then calls showTabs, which builds the
 * pager adapter, optionally with a preselected tab, and links the TabLayout to the pager. The view
 * lookups in initViews have to happen before showTabs, or its fields are still null.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tallevan.sehatkahani.activities.SubscriptionTabActivity;
import com.tallevan.sehatkahani.adapters.SubscriptionPagerAdapter;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class SubscriptionTabView extends BaseScreenView {
    //region Private Fields
    private String selectedTab;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;
    //endregion

    //region Constructor
    public SubscriptionTabView(ScreenHost host) {
        super(host);
    }
    //endregion

    //region Private Methods
    private void bindViews() {
        // These lookups read rootView directly, so they need the root view to exist when initViews
        // runs.
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        backButton = rootView.findViewById(R.id.img_back);
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void setupAdapter() {

        // A non-null tab name goes to the two-argument adapter constructor; null uses the
        // constructor without a tab.
        if (selectedTab != null) {
            SubscriptionPagerAdapter subscriptionPagerAdapter = new SubscriptionPagerAdapter(
                    ((SubscriptionTabActivity) host).getSupportFragmentManager(), selectedTab
            );
            viewPager.setAdapter(subscriptionPagerAdapter);
        } else {
            SubscriptionPagerAdapter subscriptionPagerAdapter = new SubscriptionPagerAdapter(
                    ((SubscriptionTabActivity) host).getSupportFragmentManager());
            viewPager.setAdapter(subscriptionPagerAdapter);
        }
    }
    //endregion

    //region Public Methods
    public void showTabs(String selectedTab) {
        this.selectedTab = selectedTab;
        setupAdapter();
        // Linked after the adapter is set, so the TabLayout builds its tabs from the new adapter's
        // pages.
        tabLayout.setupWithViewPager(viewPager);
    }
    //endregion

    //region Protected Methods
    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscription_tab;
    }

    @Override
    protected void initViews() {
        bindViews();
        // For the Urdu language setting the back arrow is mirrored horizontally.
        if (AppPreferences.getLanguage().equals("Urdu")) {
            backButton.setRotationY(180f);
        }
    }

    @Override
    protected void setupListeners() {
        backButton.setOnClickListener(this::onBackClicked);
    }
    //endregion
}
