package com.tallevan.sehatkahani.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyOrderStatus;
import com.tallevan.sehatkahani.fragments.EPharmacyOrdersFragment;
import com.sehatkahani.app.R;

/**
 * Pharmacy order history pages: all orders first, then one page per order status in the order of
 * EpharmacyOrderStatus (pending, verified, in transit, delivered, returned).
 */
public class OrdersPagerAdapter extends FragmentPagerAdapter {
    private static final int[] TITLES = {
            R.string.all, R.string.order_placed, R.string.order_confirmed, R.string.dispatched,
            R.string.delivered, R.string.returned
    };

    private final Context context;

    public OrdersPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Page 0 has no status filter; page n shows the status whose id is n.
        return EPharmacyOrdersFragment.newInstance(position == 0 ? null : EpharmacyOrderStatus.values()[position - 1].id);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }
}
