/*
 * RecyclerView list of prescriptions, built on ItemListAdapter, with one item_view_prescription
 * row per entry. Every row holder gets the same ObjectFilterListener. removeItem lets a caller
 * drop an entry and refresh the list.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.listeners.ObjectFilterListener;
import com.tallevan.sehatkahani.viewholders.PrescriptionViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

public class PrescriptionAdapter extends ItemListAdapter {

    private ObjectFilterListener listener;

    public PrescriptionAdapter(List list, ObjectFilterListener listener) {
        super(list);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder createHeaderHolder(View view) {
        return null;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public BaseViewHolder createItemHolder(View view) {
        // The listener from the constructor is shared by every row.
        return new PrescriptionViewHolder(view, listener);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_view_prescription;
    }

    /**
     * Removes the first item equal to prescription. If none is equal, the list stays unchanged,
     * but notifyDataSetChanged is still called.
     */
    public void removeItem(Object prescription) {
        items.remove(prescription);
        notifyDataSetChanged();
    }
}
