/*
 * Builds a SpecialEditViewHolder for every view type, constructed from the parent and the shared
 * SpecialEditListener. Item storage and binding are left to BaseRecyclerAdapter.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.ViewGroup;

import com.tallevan.sehatkahani.interfaces.SpecialEditListener;
import com.tallevan.sehatkahani.viewholders.SpecialEditViewHolder;
import com.talleno.android.adapters.BaseRecyclerAdapter;
import com.talleno.android.viewholders.BaseViewHolder;

public class SpecialEditAdapter extends BaseRecyclerAdapter {
    private final SpecialEditListener listener;

    public SpecialEditAdapter(SpecialEditListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SpecialEditViewHolder(parent, listener);
    }
}
