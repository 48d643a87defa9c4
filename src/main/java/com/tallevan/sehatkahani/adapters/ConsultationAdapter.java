/*
 * Adapts a consultation list to ItemListAdapter with no header row: each item uses the
 * item_consultation_list layout and a ConsultationViewHolder that reports through the listener
 * given at construction.
 */
package com.tallevan.sehatkahani.adapters;

import android.view.View;

import com.tallevan.sehatkahani.adapters.base.ItemListAdapter;
import com.tallevan.sehatkahani.listeners.ObjectListener;
import com.tallevan.sehatkahani.viewholders.ConsultationViewHolder;
import com.tallevan.sehatkahani.viewholders.base.BaseViewHolder;
import com.sehatkahani.app.R;

import java.util.List;

public class ConsultationAdapter extends ItemListAdapter {
    private ObjectListener listener;
    public ConsultationAdapter(List items, ObjectListener listener) {
        super(items);
        this.listener =listener;
    }

    /**
     * A null holder and a header layout of 0 go with hasHeader returning false, which tells the
     * base class there is no header row.
     */
    @Override
    public BaseViewHolder createHeaderHolder(View view) {
        return null;
    }

    @Override
    public BaseViewHolder createItemHolder(View view) {
        return new ConsultationViewHolder(view,listener);
    }

    @Override
    public int getHeaderLayoutId() {
        return  0;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_consultation_list;
    }

    @Override
    public boolean hasHeader() {
        return false;
    }


}
