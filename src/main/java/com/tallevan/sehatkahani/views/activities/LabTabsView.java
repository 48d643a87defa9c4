/*
 * Runs the laboratory tabs screen: a TabLayout tied to a ViewPager backed by LabPagerAdapter, a
 * back arrow, and a cart icon whose badge and click behaviour depend on the count passed to
 * updateCartCount. cartCount starts at 0, so tapping the cart opens LaboratoryCheckOutActivity
 * only after a positive count has been set; until then it shows a toast.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tallevan.sehatkahani.activities.LaboratoryCheckOutActivity;
import com.tallevan.sehatkahani.activities.LaboratoryTabsActivity;
import com.tallevan.sehatkahani.adapters.LabPagerAdapter;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.google.android.material.tabs.TabLayout;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class LabTabsView extends BaseScreenView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView backButton;
    RelativeLayout cartLayout;
    TextView cartBadge;
    Integer cartCount = 0;
    LabPagerAdapter labTabsAdapter;

    public LabTabsView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_labs_tab_activity;
    }

    @Override
    protected void initViews() {
        bindViews();
        setupTabs();
    }

    @Override
    protected void setupListeners() {
        backButton.setOnClickListener(view -> onBackClick(view));
        cartLayout.setOnClickListener(view -> onCartClick(view));
    }

    private void bindViews(){
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        backButton = (ImageView) rootView.findViewById(R.id.backClick);
        cartLayout = (RelativeLayout) rootView.findViewById(R.id.lab_cart);
        cartBadge = (TextView) rootView.findViewById(R.id.cart_badge);

        // When the language preference is Urdu, the back arrow is mirrored horizontally by a
        // 180-degree Y rotation.
        if(AppPreferences.getLanguage().equals("Urdu")){
            backButton.setRotationY(180);
        }
    }

    private void onCartClick(View view) {
        if(cartCount > 0){
            getActivity().startActivity(new Intent(getActivity(), LaboratoryCheckOutActivity.class));
        }else{
           showShortToast("Cart is empty.");
        }
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void createAdapter(){
        labTabsAdapter = new LabPagerAdapter(((LaboratoryTabsActivity)host).getSupportFragmentManager());
        viewPager.setAdapter(labTabsAdapter);
    }

    /**
     * The adapter is set before setupWithViewPager because the TabLayout builds its tabs from the
     * pager's current adapter.
     */
    public void setupTabs(){
        createAdapter();
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Stores the count for onCartClick and shows the badge only when the count is above zero. At 0
     * or below the badge is INVISIBLE, so it keeps its layout space, and its text is updated in
     * both cases.
     */
    public void updateCartCount(Integer count){
        cartCount = count;
        if (count > 0) {
            cartBadge.setVisibility(View.VISIBLE);
        }else{
            cartBadge.setVisibility(View.INVISIBLE);
        }
        cartBadge.setText(String.valueOf(count));
    }
}
