/*
 * Base RecyclerView holder that runs setupItemView from either constructor once the item view
 * exists, leaving bindData to subclasses. setupItemView therefore runs before subclass field
 * initializers.
 */
package com.talleno.android.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    protected abstract void setupItemView(View itemView);

    public abstract void bindData(Object object);

    public BaseViewHolder(View itemView) {
        super(itemView);
        setupItemView(itemView);
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView requires; the parent only supplies
     * layout params.
     */
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false));

        setupItemView(this.itemView);
    }
}
