/*
 * Holder for the LayoutIds.itemLayoutId layout that needs no view setup and ignores any bound
 * data.
 */
package com.talleno.android.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.talleno.android.LayoutIds;

public class SimpleViewHolder extends BaseViewHolder {

    public SimpleViewHolder(ViewGroup parent) {
        super(parent, LayoutIds.itemLayoutId);
    }

    @Override
    protected void setupItemView(View itemView) {

    }

    @Override
    public void bindData(Object object) {

    }
}
