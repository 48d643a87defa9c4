package com.tallevan.sehatkahani.adapters;

import android.view.ViewGroup;

import com.tallevan.sehatkahani.interfaces.SpecialEditCallback;
import com.tallevan.sehatkahani.viewholders.SpecialEditViewHolder;
import com.talleno.android.adapters.BaseRecyclerAdapter;
import com.talleno.android.viewholders.RecyclerItemViewHolder;

/**
 * Every view type gets a SpecialEditViewHolder. viewType is ignored, and all holders share the one
 * callback.
 */
public class ViewHolderFactoryAdapter extends BaseRecyclerAdapter {
    private final SpecialEditCallback listener2;

    public ViewHolderFactoryAdapter(SpecialEditCallback listener2) {
        this.listener2 = listener2;
    }

    @Override
    protected RecyclerItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SpecialEditViewHolder(parent, listener2);
    }
}
