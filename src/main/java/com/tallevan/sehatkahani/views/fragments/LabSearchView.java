/*
 * Lab search screen made up of a vertical list, a search box and pull-to-refresh. On every resume
 * and every refresh it asks the host LaboratorySearchFragment to load laboratories. The host then
 * calls showLabs, which builds a fresh LabSearchAdapter. Each keystroke in the search box filters
 * through that adapter.
 */
package com.tallevan.sehatkahani.views.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.adapters.LabSearchAdapter;
import com.tallevan.sehatkahani.fragments.LaboratorySearchFragment;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.ArrayList;
import java.util.List;

public class LabSearchView extends BaseScreenView {

    private RecyclerView labList;
    private AutoCompleteTextView searchField;
    private LabSearchAdapter adapter;
    private List labs;
    private LinearLayoutManager layoutManager;
    /**
     * Becomes true after the first focus change and is never reset, so only that first change
     * clears focus.
     */
    private boolean searchFocused;
    private SwipeRefreshLayout refreshLayout;

    public LabSearchView(ScreenHost host) {
        super(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_lab_fragment;
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    private void bindViews() {
        labs = new ArrayList<>();
        labList = (RecyclerView) rootView.findViewById(R.id.rv_lab);
        layoutManager = new LinearLayoutManager(getActivity());
        labList.setLayoutManager(layoutManager);
        AppPreferences.getLanguage();
        searchField = (AutoCompleteTextView) rootView.findViewById(R.id.et_lab_search);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((LaboratorySearchFragment) host).loadLaboratories();
    }

    @Override
    protected void setupListeners() {
        searchField.setOnFocusChangeListener(this::onSearchFocusChanged);

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter stays null until showLabs runs, so text typed before then filters
                // nothing.
                if (adapter != null) {
                    adapter.filterLabs(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((LaboratorySearchFragment) host).loadLaboratories();
                // The spinner is stopped right after the load is requested, not when the data
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });
    }


    // Drops the search field's focus only the first time it changes
    private void onSearchFocusChanged(View view, boolean b) {
        if (!searchFocused) {
            searchField.clearFocus();
            searchFocused = true;
        }
    }

    public void showLabs(List labs) {
        // A new adapter is built for each load, and getActivity must return a BaseActivity.
        adapter = new LabSearchAdapter(labs, (BaseActivity) getActivity());
        labList.setAdapter(adapter);
    }
}
