/*
 * Manages a pull-to-refresh list of pharmacy orders for its host, which the constructor requires
 * to be an EPharmacyOrdersFragment with an EpharmacyOrdersListBinding. Pull-to-refresh starts
 * disabled and is turned on by the host through setRefreshEnabled. A pull calls the host's
 * refresh, and hideRefresh stops the spinner. showLoading, showList and showEmpty each set the
 * same three views, textView20, progressBar and the orders list, so exactly one of them is visible
 * after any call.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.EPharmacyOrdersAdapter;
import com.tallevan.sehatkahani.databinding.EpharmacyOrdersListBinding;
import com.tallevan.sehatkahani.fragments.EPharmacyOrdersFragment;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.talleno.android.interfaces.ScreenHost;

public class ListRefreshView extends BaseScreenView {
    final private EPharmacyOrdersFragment fragment;
    final private EpharmacyOrdersListBinding binding;




    public ListRefreshView(ScreenHost host, ViewBinding binding) {
        super(host, binding);
        this.fragment = (EPharmacyOrdersFragment) host;
        this.binding = (EpharmacyOrdersListBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        setRefreshEnabled(false);
    }

    /**
     * Builds a new LinearLayoutManager on every call, replacing any earlier one.
     */
    public void setListAdapter (EPharmacyOrdersAdapter adapter) {
        binding.pharmacyOrdersList.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        binding.pharmacyOrdersList.setAdapter(adapter);
    }

    public void setRefreshEnabled (boolean enabled) {
        binding.refreshLayout.setEnabled(enabled);
    }

    public void showLoading () {
        binding.textView20.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        binding.pharmacyOrdersList.setVisibility(View.GONE);
    }

    public void showList () {
        binding.textView20.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.pharmacyOrdersList.setVisibility(View.VISIBLE);
    }
    public void showEmpty() {
        binding.textView20.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.pharmacyOrdersList.setVisibility(View.GONE);
    }

    /**
     * Only stops the refresh indicator; the refresh gesture stays enabled or disabled as set by
     * setRefreshEnabled.
     */
    public void hideRefresh() {
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    protected void setupListeners() {
        binding.refreshLayout.setOnRefreshListener(fragment::refresh);
    }
}
