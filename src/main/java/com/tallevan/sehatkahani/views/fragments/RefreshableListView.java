/*
 * Shows a patient's lab reports for BookLaboratoryFragment as a list with pull-to-refresh and an
 * empty-state text. The fragment supplies the adapter through setupList and switches views with
 * showList, showEmptyState or hideListAndEmptyState. Each of these sets both the list and the
 * empty text, so only one, or neither, is visible. Pulling to refresh asks the fragment to reload
 * the reports.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.adapters.PatientLabAdapter;
import com.tallevan.sehatkahani.databinding.UserLabFragmentBinding;
import com.tallevan.sehatkahani.fragments.BookLaboratoryFragment;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.utils.BottomSpacingDecoration;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

public class RefreshableListView extends BaseScreenView {
    private final BookLaboratoryFragment fragment;
    private final UserLabFragmentBinding binding;

    public RefreshableListView(ScreenHost fragment, ViewBinding binding) {
        super(fragment, binding);
        this.fragment = (BookLaboratoryFragment) fragment;
        this.binding = (UserLabFragmentBinding) binding;
    }

    private void onRefresh() {
        // The spinner is turned off right after loadLabReports returns, without waiting for any
        // later callback.
        this.fragment.loadLabReports();
        this.binding.swipeRefresh.setRefreshing(false);
    }

    public void hideListAndEmptyState() {
        binding.rvUserLab.setVisibility(View.GONE);
        binding.txtEmptyText.setVisibility(View.GONE);
    }

    public void setupList(PatientLabAdapter patientLabAdapter) {
        // getDimension returns pixels as a float, and the cast truncates it for the bottom-spacing
        // decoration.
        int bottomSpacing = (int) getActivity().getResources().getDimension(R.dimen.recycler_bott0m_space);
        BottomSpacingDecoration bottomSpacingDecoration = new BottomSpacingDecoration(bottomSpacing);
        binding.rvUserLab.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        binding.rvUserLab.addItemDecoration(bottomSpacingDecoration);
        binding.rvUserLab.setAdapter(patientLabAdapter);
    }

    public void showEmptyState() {
        binding.rvUserLab.setVisibility(View.GONE);
        binding.txtEmptyText.setVisibility(View.VISIBLE);
    }

    public void showList() {
        binding.rvUserLab.setVisibility(View.VISIBLE);
        binding.txtEmptyText.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void initViews() {
        // Hides the soft keyboard whenever this view is initialised.
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    protected void setupListeners() {
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
    }
}
