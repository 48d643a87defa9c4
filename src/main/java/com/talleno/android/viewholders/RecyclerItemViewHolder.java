/*
 * Adds nothing to BaseViewHolder: both constructors pass their arguments to it unchanged.
 */
package com.talleno.android.viewholders;

import android.view.View;
import android.view.ViewGroup;

/**
 * Another name for BaseViewHolder.
 */
public abstract class RecyclerItemViewHolder extends BaseViewHolder {

    public RecyclerItemViewHolder(View itemView) {
        super(itemView);
    }

    public RecyclerItemViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
