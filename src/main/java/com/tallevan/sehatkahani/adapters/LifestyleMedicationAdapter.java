/*
 * Configures the base item-list adapter for lifestyle medication rows: no header, rows inflated
 * from item_lifestyle_medication, and each row bound by a SelectableItemViewHolder.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.listeners.ItemActionListener;
import com.tallevan.sehatkahani.viewholders.SelectableItemViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

public class LifestyleMedicationAdapter extends ItemListAdapter {

    private ItemActionListener listener;

    public LifestyleMedicationAdapter(List items, ItemActionListener listener) {
        super(items);
        this.listener = listener;
    }

    /**
     * With no header, the zero header layout id and the null header holder below describe a header
     * that is never built.
     */
    @Override
    public boolean hasHeader() {
        return false;
    }

    @Override
    public int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder createHeaderHolder(View view) {
        return null;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_lifestyle_medication;
    }

    @Override
    public BaseViewHolder createItemHolder(View view) {
        // Every row holder gets the one listener passed to the constructor, so all row actions
        // report to the same place.
        return new SelectableItemViewHolder(view, listener);
    }

}
