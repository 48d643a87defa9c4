/*
 * Recycler adapter that passes the same selectedIds list to every row holder it creates, so all
 * rows share one selection list the caller can read. It reports one row fewer than the base count,
 * so the base's final position is never shown.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.ViewGroup;

import com.tallevan.sehatkahani.viewholders.RoasterItemDeleteViewHolder;
import com.talleno.android.adapters.BaseRecyclerAdapter;

import java.util.ArrayList;

public class ItemListAdapter extends BaseRecyclerAdapter {
    public ArrayList selectedIds = new ArrayList();

    protected RoasterItemDeleteViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RoasterItemDeleteViewHolder(parent, selectedIds);
    }
    public int getItemCount() {
        return super.getItemCount() - 1;
    }

}
