/*
 * Base row holder that registers itself as the click listener of the whole row view, leaving
 * onClick and bindWithPosition as empty hooks for subclasses while requiring bind.
 */
package com.tallevan.sehatkahani.viewholders.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public BaseViewHolder(View itemView) {
        super(itemView);
        if (itemView == null)
            return;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The generic return type lets callers assign the result without a cast, inferred from the
     * target variable.
     */
    protected <T extends View> T findView(View rootView, int viewId) {
        return rootView.findViewById(viewId);
    }

    public abstract void bind(Object data);

    public void bindWithPosition(Object data, int position) {

    }
}
