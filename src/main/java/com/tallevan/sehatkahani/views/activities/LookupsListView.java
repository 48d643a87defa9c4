/*
 * Lets the user pick one lookup entry from a list grouped under alphabet headers. The hosting
 * LookupsListActivity supplies the data through setItems. A tap returns the chosen item to the
 * caller as the "extraLookupData" extra with RESULT_OK, then closes the activity.
 */
package com.tallevan.sehatkahani.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.tallevan.sehatkahani.activities.LookupsListActivity;
import com.tallevan.sehatkahani.adapters.AlphabetHeaderAdapter;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;

import java.util.List;

public class LookupsListView extends BaseScreenView {

    private final LookupsListActivity activity;
    private AlphabetHeaderAdapter adapter;

    public LookupsListView(ScreenHost host) {
        super(host);

        this.activity = (LookupsListActivity) host;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lookups_list;
    }

    @Override
    protected void initViews() {
        adapter = new AlphabetHeaderAdapter();

        RecyclerView recyclerView = findView(R.id.rvSpecialities);
        // The adapter is created even if the RecyclerView is missing, so setupListeners can still
        // attach its click listener without a null check.
        if (recyclerView != null)
            recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setupListeners() {
        adapter.setOnItemClickListener(this::onItemSelected);
    }

    /**
     * The clicked id is used as an index into adapter.items. Each item must implement Parcelable,
     * or the cast throws before the result is set.
     */
    private void onItemSelected(int id) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extraLookupData", (Parcelable) adapter.items.get(id));

        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    /**
     * Replaces the adapter's items in place rather than swapping the list, then rebuilds the
     * alphabet headers so grouping matches the new data. The parameter is a raw List, so element
     * types are not checked here.
     */
    public void setItems(List data) {
        this.adapter.items.clear();
        this.adapter.items.addAll(data);
        this.adapter.buildHeaders();
    }
}
