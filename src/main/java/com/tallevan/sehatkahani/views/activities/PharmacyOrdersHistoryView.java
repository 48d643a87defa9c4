/*
 * Order-history screen driven by a view binding instead of a layout id. It routes the back tap to
 * the host's back handling and the labCart tap to its checkout handler. It receives its pager
 * adapter from PharmacyOrdersHistoryActivity and binds the tabs to it. A cart badge shows a
 * positive item count and hides otherwise.
 */
package com.tallevan.sehatkahani.views.activities;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.PharmacyOrdersHistoryActivity;
import com.tallevan.sehatkahani.adapters.OrdersPagerAdapter;
import com.tallevan.sehatkahani.databinding.ActivityEpharmacyOrdersHistoryBinding;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.talleno.android.interfaces.ScreenHost;

public class PharmacyOrdersHistoryView extends BaseScreenView {

    private final ActivityEpharmacyOrdersHistoryBinding binding;
    private final PharmacyOrdersHistoryActivity activity;

    public PharmacyOrdersHistoryView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        activity = (PharmacyOrdersHistoryActivity) host;
        this.binding = (ActivityEpharmacyOrdersHistoryBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        // Returns -1 because the binding passed to the constructor supplies the views, so no
        // layout resource is inflated by id.
        return -1;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupListeners() {
        binding.imgBack.setOnClickListener(this::onBackClicked);
        binding.labCart.setOnClickListener(this::onHelpClicked);
    }

    /**
     * On a language change it rotates the back image 180 degrees, mirrors the cart icon
     * horizontally, and moves the pager to page index 4. That index needs an adapter with at least
     * five pages to land there.
     */
    @Override
    protected void onLanguageChanged() {
        binding.imgBack.setRotation(180);
        binding.showCart.setRotationY(180);
        binding.viewpager.setCurrentItem(4);
    }

    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    private void onHelpClicked(View view) {
        activity.onCheckoutClicked();
    }

    public View getContentView() {
        return binding.labCart;
    }

    /**
     * Reports whether the cart badge is shown. setBadgeCount makes it visible only for counts
     * above zero.
     */
    public boolean isLoaderVisible() {
        return binding.cartBadge.getVisibility() == View.VISIBLE;
    }

    public void setPagerAdapter(OrdersPagerAdapter adapter) {
        binding.viewpager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewpager);
    }

    /**
     * totalItems is unboxed, so it must not be null. Zero or negative counts make the badge
     * INVISIBLE, which keeps its layout space, e.g. 3 shows "3", 0 hides it.
     */
    public void setBadgeCount(Integer totalItems) {
        if (totalItems > 0) {
            binding.cartBadge.setText(String.valueOf(totalItems));
            binding.cartBadge.setVisibility(View.VISIBLE);
        } else {
            binding.cartBadge.setVisibility(View.INVISIBLE);
        }
    }
}
